/*
 * Plain holder for one stored connection: user id, chat status and first and last name as strings,
 * plus the profile picture as raw bytes. id has only a setter, and the implicit constructor leaves
 * every field null or 0 until it is set.
 */
package DB;

/** One of the user's connections as the offline user view database keeps it. */
public class UserView_Model {
	int id;
	String user_id, chat_status, firstname, lastname;
	byte[] profile_pic;

	public void setId(int id) {
		this.id = id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getChat_status() {
		return chat_status;
	}

	public void setChat_status(String chat_status) {
		this.chat_status = chat_status;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public byte[] getProfile_pic() {
		return profile_pic;
	}

	public void setProfile_pic(byte[] profile_pic) {
		this.profile_pic = profile_pic;
	}
}
