/*
 * String helpers for chat addressing that build and take apart JIDs and room names, using the
 * application id from QBSettings and the postfixes in Consts. Login names are "<userId>-<appId>"
 * and user JIDs add the chat postfix. Room JIDs are the normalized "<appId>_<name>" plus the MUC
 * postfix, so each parse method undoes what the matching get method builds. No state is kept.
 */
package com.quickblox.chat.utils;

import com.quickblox.chat.Consts;
import com.quickblox.core.QBSettings;
import com.quickblox.users.model.QBUser;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.delay.packet.DelayInformation;

public class Utils {

	/**
	 * Returns null when the packet has no "jabber:x:delay" extension, so callers must handle a
	 * missing time.
	 */
	public static Date parseTime(Packet pct) {
		DelayInformation timestamp = (DelayInformation) pct.getExtension(
				"jabber:x:delay");
		return timestamp != null ? timestamp.getStamp() : null;
	}

	public static String parseJid(String bareJid) {
		// Drops everything from the first "/" on: "a@b/c" gives "a@b", and a JID with no "/" comes
		// back unchanged.
		return bareJid.split("/")[0];
	}

	/**
	 * Takes the part before the first "-" of the bare JID, so "17-42@host/res" gives 17; any
	 * non-numeric prefix gives -1.
	 */
	public static int parseUserId(String jid) {
		// Only NumberFormatException is caught, so a null jid still throws.
		int userId = -1;
		try {
			userId = Integer.parseInt(parseJid(jid).split("-")[0]);
		} catch (NumberFormatException e) {

		}
		return userId;
	}

	/**
	 * Returns only the text between the first and second "/", so "a@b/c/d" gives "c"; null when
	 * there is no "/".
	 */
	public static String parseResource(String jid) {
		return jid.contains("/") ? jid.split("/")[1] : null;
	}

	public static String getLogin(QBUser user) {
		return getLogin(user.getId());
	}

	/**
	 * Builds "<userId>-<appId>", so user 17 in app "42" gives "17-42". parseUserId reads the id
	 * back from before the first "-".
	 */
	public static String getLogin(int userId) {
		String appId = QBSettings.getInstance().getApplicationId();
		return String.format("%s-%s", userId, appId);
	}

	public static String getJid(QBUser user) {
		// The user's JID is the login plus the chat postfix; isChatJid looks for that postfix
		// anywhere in the string.
		return getLogin(user) + Consts.QB_CHAT_JID_POSTFIX;
	}

	public static String getJid(int userId) {
		// A throwaway QBUser is built only so the QBUser overload can be reused.
		return getJid(new QBUser(userId));
	}

	public static boolean isChatJid(String jid) {
		return jid.contains(Consts.QB_CHAT_JID_POSTFIX);
	}

	/**
	 * Unlike parseUserId, this yields null rather than -1 when there is no "/" or the resource is
	 * not an integer.
	 */
	public static Integer parseRoomOccupant(String jid) {

		Integer userId = null;

		if (jid.contains("/")) {
			try {
				userId = Integer.valueOf(jid.split("/")[1]);
			} catch (NumberFormatException e) {

			}
		}

		return userId;
	}

	public static String getRoomOccupant(String roomJid, int userId) {
		// Inverse of parseRoomOccupant: room "room@muc" with user 17 gives "room@muc/17".
		return String.format("%s/%d", roomJid, userId);
	}

	/**
	 * Three cases by where the app id appears. At the start, "42_chess@muc" with app id "42" gives
	 * "chess". Later on, everything before the character just ahead of it is kept. When it is
	 * absent, the local part before "@" is used.
	 */
	public static String parseRoomName(String jabberId) {
		String appId = QBSettings.getInstance().getApplicationId();
		int index = jabberId.indexOf(appId);
		String out;
		if (index == -1) {
			out = jabberId.split("@")[0];
		} else if (index == 0) {
			// The split limit of 2 keeps any later underscores in the name, so "42_my_room@muc"
			// with app id "42" gives "my_room".
			out = jabberId.split("@")[0].split("_", 2)[1];
		} else {
			// With app id "42", "chess_42@muc" finds the id at index 6 and keeps characters 0 to
			// 4, "chess", dropping the "_" in front of the id.
			out = jabberId.substring(0, index - 1);
		}
		return out;
	}

	/**
	 * Spaces become underscores and other non-word characters are dropped, so "My Room!" with app
	 * id "42" gives "42_My_Room".
	 */
	public static String getNormalizedRoomName(String source) {
		// Java's \W is ASCII-only by default, so this first pass removes every non-ASCII letter as
		// well as punctuation and the replacement character.
		String escaped = source.replaceAll(" ", "_").replaceAll("[\\W]|\ufffd", "");
		// Any non-ASCII character still left after decomposition is removed, so the name is plain
		// ASCII.
		escaped = Normalizer.normalize(escaped, Normalizer.Form.NFD)
				.replaceAll("[^\\p{ASCII}]", "");
		String appId = QBSettings.getInstance().getApplicationId();
		// The app id prefix is what parseRoomName's index-0 branch strips off again.
		return String.format("%s_%s", appId, escaped);
	}

	public static String getRoomJid(String roomname) {
		String normalizedName = getNormalizedRoomName(roomname);
		return normalizedName + Consts.QB_MUC_JID_POSTFIX;
	}
	
	public static boolean isRoomJid(String jid) {
		return jid.contains(Consts.QB_MUC_JID_POSTFIX);
	}

	public static String generateMucDomainResource(String user) {
		return generateDomainResource(Consts.QB_MUC_SERVER_DOMAIN, user);
	}
	
	public static String generateDomainResource(String domain, String resource) {
		// Joins the two parts as "domain/resource"; generateMucDomainResource passes the MUC
		// server domain.
		return String.format("%s/%s", domain, resource);
	}

	/**
	 * Always returns exactly one entry, falling back to the exception's class name when it has no
	 * message.
	 */
	public static List<String> errorsToList(Exception errors) {
		List<String> errorsList = new ArrayList<String>();

		String message = errors.getLocalizedMessage();

		if (message == null) {
			message = errors.getClass().getSimpleName();
		}

		errorsList.add(message);

		return errorsList;
	}

}
