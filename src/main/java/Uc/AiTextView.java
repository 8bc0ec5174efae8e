package Uc;

import Utils.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The layout constructors parse the view tag as an integer for Utils.getFont, so a missing or
 * non-numeric tag throws; the context-only one has no tag yet and uses font 1.
 */
public class AiTextView extends TextView
{

	public AiTextView(Context context)
	{
		super(context);

		this.setTypeface(Utils.getFont(context, 1));

	}

	public AiTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		this.setTypeface(Utils.getFont(context,
				Integer.parseInt(this.getTag().toString())));

	}

	public AiTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.setTypeface(Utils.getFont(context,
				Integer.parseInt(this.getTag().toString())));
	}

}
