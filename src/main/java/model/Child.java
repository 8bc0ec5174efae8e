/*
 * Holds one child record as plain strings, with a getter and setter for each field. No value is
 * checked or converted, so whatever is set, null included, is returned unchanged.
 */
package model;

public class Child {
	/**
	 * These fields are package-private, so other classes in the model package can read and write
	 * them without going through the accessors.
	 */
	String child_name,child_parent_id,child_intrested_id,ADD_REMOVE,IMAGE;
	public String getIMAGE() {
		return IMAGE;
	}

	public void setIMAGE(String iMAGE) {
		IMAGE = iMAGE;
	}

	public String getADD_REMOVE() {
		return ADD_REMOVE;
	}

	public void setADD_REMOVE(String aDD_REMOVE) {
		ADD_REMOVE = aDD_REMOVE;
	}

	public String getChild_name() {
		return child_name;
	}

	public void setChild_name(String child_name) {
		this.child_name = child_name;
	}

	public String getchild_parent_id() {
		return child_parent_id;
	}

	public void setchild_parent_id(String child_parent_id) {
		this.child_parent_id = child_parent_id;
	}

	public String getChild_intrested_id() {
		return child_intrested_id;
	}

	public void setChild_intrested_id(String child_intrested_id) {
		this.child_intrested_id = child_intrested_id;
	}

}
