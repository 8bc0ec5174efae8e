/*
 * Shows, in a popup without a title bar, a plain list of the display names held in the shared
 * Const.OTHER_PEOPLE_NAME list.
 */
package com.renvenix.social.activity;

import Utils.Const;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.social.R;

import java.util.ArrayList;

public class Popup_OtherPeople extends Activity{

	
	ListView other_people_list;
	ArrayList<String> my_data=new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.popup_other_people);
		init();
	}
	private void init() {
		other_people_list=(ListView) findViewById(R.id.other_people_list); 

		// Copies the names once, in list order, when the activity is created; an empty shared list
		// gives an empty view.
		for(int i=0;i<Const.OTHER_PEOPLE_NAME.size();i++)
		{
			my_data.add(Const.OTHER_PEOPLE_NAME.get(i).getPlus_others_disp_name());
		}
		final ArrayAdapter<String> adapter =new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_white_findchum ,my_data);	
		other_people_list.setAdapter(adapter); 

	}
	
}
