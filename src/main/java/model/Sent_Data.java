/*
 * Holds one row of activity data as strings: category, ids, sender and receiver with their names
 * and pictures, a review flag, the date, and the list of other people the item also went to.
 * Setters store and getters return the fields as given, with no checks or conversion, so empty or
 * null values pass through unchanged. Several fields have a setter but no getter.
 */
package model;

import java.util.ArrayList;

/** One row of the sent or received activity lists, with the other people a sent item went to. */
public class Sent_Data {
	/**
	 * Ids and the date are kept as strings too, so any parsing or comparison is left to the code
	 * that reads them.
	 */
	String cat_name, id, type, activit_id, in_interest, sender, receiver, receiver_reviewed, date, sender_name, receiver_name, receiver_profile, sender_profile, sender_name_last, receiver_name_last;
	/**
	 * Stays null until setOther_Peoples is called; the getter returns that same list object, so
	 * changes made to it show in this row.
	 */
	ArrayList<Other_People> other_Peoples;

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setActivit_id(String activit_id) {
		this.activit_id = activit_id;
	}

	public void setIn_interest(String in_interest) {
		this.in_interest = in_interest;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getReceiver_reviewed() {
		return receiver_reviewed;
	}

	public void setReceiver_reviewed(String receiver_reviewed) {
		this.receiver_reviewed = receiver_reviewed;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setSender_name(String sender_name) {
		this.sender_name = sender_name;
	}

	public String getReceiver_name() {
		return receiver_name;
	}

	public void setReceiver_name(String receiver_name) {
		this.receiver_name = receiver_name;
	}

	public String getReceiver_profile() {
		return receiver_profile;
	}

	public void setReceiver_profile(String receiver_profile) {
		this.receiver_profile = receiver_profile;
	}

	public void setSender_profile(String sender_profile) {
		this.sender_profile = sender_profile;
	}

	public void setSender_name_last(String sender_name_last) {
		this.sender_name_last = sender_name_last;
	}

	public String getReceiver_name_last() {
		return receiver_name_last;
	}

	public void setReceiver_name_last(String receiver_name_last) {
		this.receiver_name_last = receiver_name_last;
	}

	public ArrayList<Other_People> getOther_Peoples() {
		return other_Peoples;
	}

	public void setOther_Peoples(ArrayList<Other_People> other_Peoples) {
		this.other_Peoples = other_Peoples;
	}
}
