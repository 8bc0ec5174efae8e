/*
 * Plain holder for one interest row: the category name and id, the parent category's name and id,
 * and the image as raw bytes. The five-argument constructor leaves id at 0 until setId is called,
 * and id has no getter in this class.
 */
package DB;

/** One of the user's interests as the offline interest database keeps it. */
public class Interest_Model {
	int id;
	String parent_name, parent_id, cat_name, interest_id;
	/**
	 * The image itself is held as bytes. The array is stored as given, not copied, so changes made
	 * by the caller show through.
	 */
	byte[] img_path;

	public Interest_Model() {
	}

	public Interest_Model(String parent_name, String parent_id, String cat_name, String interest_id, byte[] img_path) {
		this.parent_name = parent_name;
		this.parent_id = parent_id;
		this.cat_name = cat_name;
		this.interest_id = interest_id;
		this.img_path = img_path;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getParent_name() {
		return parent_name;
	}

	public void setParent_name(String parent_name) {
		this.parent_name = parent_name;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public String getInterest_id() {
		return interest_id;
	}

	public void setInterest_id(String interest_id) {
		this.interest_id = interest_id;
	}

	public byte[] getImg_path() {
		return img_path;
	}

	public void setImg_path(byte[] img_path) {
		this.img_path = img_path;
	}
}
