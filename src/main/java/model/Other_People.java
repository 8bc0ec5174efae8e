/*
 * Carries one person's id, first name, last name and display name as strings, each read and
 * written through its own getter and setter, with no validation.
 */
package model;

public class Other_People {
	String plus_others_id;
	String plus_others_firstname;
	String plus_others_lastname;
	/**
	 * The display name is stored on its own and is not built from the first and last names, so
	 * changing either of those leaves it unchanged.
	 */
	String plus_others_disp_name;
	
	public String getPlus_others_id() {
		return plus_others_id;
	}
	public void setPlus_others_id(String plus_others_id) {
		this.plus_others_id = plus_others_id;
	}
	public String getPlus_others_firstname() {
		return plus_others_firstname;
	}
	public void setPlus_others_firstname(String plus_others_firstname) {
		this.plus_others_firstname = plus_others_firstname;
	}
	public String getPlus_others_lastname() {
		return plus_others_lastname;
	}
	public void setPlus_others_lastname(String plus_others_lastname) {
		this.plus_others_lastname = plus_others_lastname;
	}
	public String getPlus_others_disp_name() {
		return plus_others_disp_name;
	}
	public void setPlus_others_disp_name(String plus_others_disp_name) {
		this.plus_others_disp_name = plus_others_disp_name;
	}
	
	

}
