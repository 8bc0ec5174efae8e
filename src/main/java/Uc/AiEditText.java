package Uc;

import Utils.Utils_2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The layout constructors parse the view tag as an integer for Utils_2.getFont, so a missing or
 * non-numeric tag throws; the context-only one has no tag yet and uses font 1.
 */
public class AiEditText extends EditText
{

	public AiEditText(Context context)
	{
		super(context);

		this.setTypeface(Utils_2.getFont(context, 1));

	}

	public AiEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		this.setTypeface(Utils_2.getFont(context,
				Integer.parseInt(this.getTag().toString())));

	}

	public AiEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.setTypeface(Utils_2.getFont(context,
				Integer.parseInt(this.getTag().toString())));
	}

}
