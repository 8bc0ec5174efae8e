/*
 * Shows chat messages in a list, one row per QBChatMessage from a list the caller owns. add
 * appends to that same list without refreshing, so callers call notifyDataSetChanged afterwards.
 * For each message, getView decides whether it is mine and sets the row's alignment and colour to
 * match.
 */
package Chat.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.users.model.QBUser;
import com.renvenix.social.R;

import java.util.List;

/** The chat's messages: mine on the right, the opponent's on the left, each with its date_time. */
public class ChatAdapter extends BaseAdapter {

	private final Context context;
	private final List<QBChatMessage> chatMessages;

	public ChatAdapter(Context context, List<QBChatMessage> chatMessages) {
		this.context = context;
		this.chatMessages = chatMessages;
	}

	public void add(QBChatMessage message) {
		chatMessages.add(message);
	}

	@Override
	public int getCount() {
		return chatMessages.size();
	}

	@Override
	public QBChatMessage getItem(int position) {
		return chatMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.chat_message_row, parent, false);
		}
		QBChatMessage message = getItem(position);
		QBUser me = QBChatService.getInstance().getUser();
		// A message counts as mine when it has no sender id, when no user is logged in, or when
		// its sender id equals my id. A message without a sender id therefore always shows on the
		// right.
		boolean mine = message.getSenderId() == null || me == null || message.getSenderId().equals(me.getId());
		((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
		// Gravity and colour are both set on every bind, because a recycled row may have shown a
		// message from the other side.
		convertView.findViewById(R.id.chat_row_bubble).setBackgroundColor(mine ? 0xFFD4EDFC : 0xFFEEEEEE);
		((TextView) convertView.findViewById(R.id.chat_row_body)).setText(message.getBody());
		((TextView) convertView.findViewById(R.id.chat_row_date_time)).setText(message.getProperty("date_time"));
		return convertView;
	}
}
