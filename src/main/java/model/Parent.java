/*
 * Holds one interest category: its name, its id, and its list of Child entries, each read or set
 * through accessors.
 */
package model;

import java.util.ArrayList;

/** A category of the interest catalogue with its interests. */
public class Parent {
	String parent_name, patent_id;
	ArrayList<Child> children;

	public String getParent_name() {
		return parent_name;
	}

	public void setParent_name(String parent_name) {
		this.parent_name = parent_name;
	}

	public void setPatent_id(String patent_id) {
		this.patent_id = patent_id;
	}

	public ArrayList<Child> getChildren() {
		return children;
	}

	public void setChildren(ArrayList<Child> children) {
		this.children = children;
	}
}
