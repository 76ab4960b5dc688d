/*
 * Builds a level-select page for levels 1 to 13 from frag_one. It sets one font on every text view
 * under the main container. It then reads a JSON map of scores from the "level" preference and,
 * for each level, paints its star badge and number button. Two parallel lists tie index i to the
 * button and star view of level i+1, so the score loop can reach both with one index. Each button
 * opens GameActivity with a fixed pack name, and each resume starts BackgroundSoundService when
 * sound is on.
 */
package puzzle.heartblockpuzzle.games.Level_Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import puzzle.heartblockpuzzle.games.BackgroundSoundService;
import puzzle.heartblockpuzzle.games.LoginPreferenceManager;
import puzzle.heartblockpuzzle.games.R;
import puzzle.heartblockpuzzle.games.pack.GameActivity;

import unnamed.AdHelper;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import unnamed.SoundSettings;

public class First_Fragment extends Fragment {

	/**
	 * Packs the given string into the argument bundle under "msg"; arguments set this way are
	 * restored by the framework when the fragment is recreated, unlike constructor parameters.
	 */
	public static First_Fragment newInstance(String s) {

		First_Fragment f = new First_Fragment();
		Bundle b = new Bundle();
		b.putString("msg", s);
		f.setArguments(b);

		return f;
	}
AdHelper helper;
	/**
	 * Walks the view tree depth first: a ViewGroup recurses into each child, a TextView (Button
	 * included, as a subclass) gets Montserrat-Regular.otf from assets, and other views are left
	 * alone. A new Typeface is created for every TextView reached. Each call has its own try, so a
	 * failure on one TextView is caught inside that call and the parent's loop goes on to the next
	 * child.
	 */
	private void applyTypeface(Context context, View view) {

		try {

			if (view instanceof ViewGroup) {
				ViewGroup grp = (ViewGroup) view;
				for (int i = 0; i < grp.getChildCount(); i++)
					applyTypeface(context, grp.getChildAt(i));
				
				
			} else if (view instanceof TextView) {
				((TextView) view).setTypeface(Typeface.createFromAsset(context.getAssets(),
						 "Montserrat-Regular.otf"));
				
				

			}
		} catch (Exception ex) {
		}

	}
	

	/**
	 * Scores are read only here, so the page shows the stored values as of its last view creation;
	 * scores saved later appear only once the view is created again.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_one, container, false);

		
		
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		
		RelativeLayout r1 = (RelativeLayout) v.findViewById(R.id.main);
		helper = new AdHelper(getActivity());
		// Reaches only views under the main RelativeLayout, so any text view outside it keeps its
		// own font.
		applyTypeface(getActivity(), r1);
		
		final TextView t1,t2,t3,t4,t5,t6,t7,t8,t9,t10,t11,t12,t13;
		t1 = (TextView) v.findViewById(R.id.txt_one);
		t2 = (TextView) v.findViewById(R.id.txt_two);
		t3 = (TextView) v.findViewById(R.id.txt_three);
		t4 = (TextView) v.findViewById(R.id.txt_four);
		t5 = (TextView) v.findViewById(R.id.txt_five);
		t6 = (TextView) v.findViewById(R.id.txt_six);
		t7 = (TextView) v.findViewById(R.id.txt_seven);
		t8 = (TextView) v.findViewById(R.id.txt_eight);
		t9 = (TextView) v.findViewById(R.id.txt_nine);
		t10 = (TextView) v.findViewById(R.id.txt_ten);
		t11 = (TextView) v.findViewById(R.id.txt_eleven);
		t12 = (TextView) v.findViewById(R.id.txt_twel);
		t13 = (TextView) v.findViewById(R.id.txt_thirten);
		
		final TextView s1,s2,s3,s4,s5,s6,s7,s8,s9,s10,s11,s12,s13;
		s1 = (TextView) v.findViewById(R.id.star_one);
		s2 = (TextView) v.findViewById(R.id.star_two);
		s3 = (TextView) v.findViewById(R.id.star_three);
		s4 = (TextView) v.findViewById(R.id.star_four);
		s5 = (TextView) v.findViewById(R.id.star_five);
		s6 = (TextView) v.findViewById(R.id.star_six);
		s7 = (TextView) v.findViewById(R.id.star_seven);
		s8 = (TextView) v.findViewById(R.id.star_eight);
		s9 = (TextView) v.findViewById(R.id.star_nine);
		s10 = (TextView) v.findViewById(R.id.star_ten);
		s11 = (TextView) v.findViewById(R.id.star_eleven);
		s12 = (TextView) v.findViewById(R.id.star_twel);
		s13 = (TextView) v.findViewById(R.id.star_thirteen);
		
		// Index i in both stars and levels belongs to level i+1, so the add order of both lists
		// must match t1..t13 and s1..s13.
		ArrayList<TextView> stars = new ArrayList<TextView>();
		stars.add(s1);
		stars.add(s2);
		stars.add(s3);
		stars.add(s4);
		stars.add(s5);
		stars.add(s6);
		stars.add(s7);
		stars.add(s8);
		stars.add(s9);
		stars.add(s10);
		stars.add(s11);
		stars.add(s12);
		stars.add(s13);
		
		ArrayList<TextView> levels = new ArrayList<TextView>();
		levels.add(t1);
		levels.add(t2);
		levels.add(t3);
		levels.add(t4);
		levels.add(t5);
		levels.add(t6);
		levels.add(t7);
		levels.add(t8);
		levels.add(t9);
		levels.add(t10);
		levels.add(t11);
		levels.add(t12);
		levels.add(t13);
		
		System.out.print("=====-----> ");
		java.util.HashMap<String, Integer> levelMap = new java.util.HashMap<String, Integer>();
		// The TypeToken carries the generic type HashMap<String, Integer> to Gson, so JSON numbers
		// come back as Integer rather than Gson's default Double; the empty map above is simply
		// replaced by the result.
		java.lang.reflect.Type dataType = new TypeToken<java.util.HashMap<String, Integer>>() {}.getType();
		// Precondition: the "level" preference holds a JSON object in which every key "level1" to
		// "level13" is present, because the loop below looks each one up with no fallback.
		levelMap = new Gson().fromJson(LoginPreferenceManager.GetStringData(getActivity(), "level"), dataType);
		
		
		Log.e("----->", LoginPreferenceManager.GetStringData(getActivity(), "level"));
		// score per level: 3..1 = stars earned, 0 = locked, -1 = open without stars
		for(int i = 0 ;i <13 ; i++)
		{
			// The key for index i is "level" + (i+1), e.g. i = 4 reads "level5"; the Integer is
			// turned back into an int through its string form.
			int score = Integer.parseInt(levelMap.get("level"+(i+1)).toString());
			System.out.print("=====-----> "+i);
			
			// Only scores 1 to 3 touch the star view; a value outside -1..3 matches no branch and
			// leaves both views as inflated.
			if(score ==3)
			{
				stars.get(i).setBackgroundResource(puzzle.heartblockpuzzle.games.R.drawable.fill_three);
				levels.get(i).setText(""+(i+1));
				levels.get(i).setEnabled(true);
				
			}
			else if(score ==2)
			{
				stars.get(i).setBackgroundResource(puzzle.heartblockpuzzle.games.R.drawable.fill_two);
				levels.get(i).setText(""+(i+1));
				levels.get(i).setEnabled(true);
				
			}
			else if(score ==1)
			{
				stars.get(i).setBackgroundResource(puzzle.heartblockpuzzle.games.R.drawable.fill_one);
				levels.get(i).setText(""+(i+1));
				levels.get(i).setEnabled(true);
				
			}
			else if(score ==0)
			{
				// A locked level only gets the lock background; its text and enabled state stay as
				// inflated, and the loop never disables a view.
				levels.get(i).setBackgroundResource(puzzle.heartblockpuzzle.games.R.drawable.lock);
				System.out.print("=====----->1 "+levels.size());
				
				
				
			}
			else if(score ==-1)
			{
				levels.get(i).setText(""+(i+1));
				levels.get(i).setBackgroundResource(puzzle.heartblockpuzzle.games.R.drawable.circle);
				levels.get(i).setEnabled(true);
				
				
			}
			// the first level is always open
			if(i>0)
				continue;
			
			// Runs only for i = 0 and after the score branches, so it overrides them. With a
			// stored 0, level 1 first gets the lock background, then circle replaces it, and it is
			// enabled and shows "1". With a stored 3, its star badge stays filled but its button
			// background still becomes circle.
			levels.get(i).setBackgroundResource(puzzle.heartblockpuzzle.games.R.drawable.circle);
			levels.get(i).setEnabled(true);
			levels.get(i).setText(""+(i+1));
			
		}
		
		
		

		// Each listener starts GameActivity with a fixed pack name and display name. The pack
		// depends only on the button, not on the level number or its score, and no level index is
		// passed. A disabled view delivers no clicks, so only enabled buttons respond.
		t1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(getActivity(),
						GameActivity.class);

				intent.putExtra("packname", "5x5");
				intent.putExtra("packDisplayName", "BASIC");
				AdHelper.playPopin();
				startActivity(intent);

			}
		});
		
		
		
		t2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(getActivity(),
						GameActivity.class);

				intent.putExtra("packname", "6x6");
				intent.putExtra("packDisplayName", "BASIC");
				AdHelper.playPopin();
				startActivity(intent);

			}

		});
		
		
		
		t3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(getActivity(),
						GameActivity.class);

				intent.putExtra("packname", "5x5");
				intent.putExtra("packDisplayName", "BASIC");
				AdHelper.playPopin();
				startActivity(intent);

			}
		});
		
		
		t4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(getActivity(),
						GameActivity.class);

				intent.putExtra("packname", "6x6");
				intent.putExtra("packDisplayName", "BASIC");
				AdHelper.playPopin();
				startActivity(intent);

			}
		});
		
		
		t5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(getActivity(),
						GameActivity.class);

				intent.putExtra("packname", "5x5");
				intent.putExtra("packDisplayName", "BASIC");
				AdHelper.playPopin();
				startActivity(intent);

			}
		});
		
		
		t6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(getActivity(),
						GameActivity.class);

				intent.putExtra("packname", "5x5");
				intent.putExtra("packDisplayName", "BASIC");
				AdHelper.playPopin();
				startActivity(intent);

			}
		});
		
		
		t7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(getActivity(),
						GameActivity.class);

				intent.putExtra("packname", "6x6");
				intent.putExtra("packDisplayName", "BASIC");
				AdHelper.playPopin();
				startActivity(intent);

			}
		});
		
		
		
		t8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(getActivity(),
						GameActivity.class);

				intent.putExtra("packname", "7x7");
				intent.putExtra("packDisplayName", "BASIC");
				AdHelper.playPopin();
				startActivity(intent);

			}
		});
		
		
		t9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(getActivity(),
						GameActivity.class);

				intent.putExtra("packname", "9x9");
				intent.putExtra("packDisplayName", "BASIC");
				AdHelper.playPopin();
				startActivity(intent);

			}
		});
		
		
		t10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(getActivity(),
						GameActivity.class);

				intent.putExtra("packname", "5x5");
				intent.putExtra("packDisplayName", "BASIC");
				AdHelper.playPopin();
				startActivity(intent);

			}
		});
		
		
		t11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(getActivity(),
						GameActivity.class);

				intent.putExtra("packname", "5x5");
				intent.putExtra("packDisplayName", "BASIC");
				AdHelper.playPopin();
				startActivity(intent);

			}
		});
		
		
		t12.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(getActivity(),
						GameActivity.class);

				intent.putExtra("packname", "x6");
				intent.putExtra("packDisplayName", "BASIC");
				AdHelper.playPopin();
				startActivity(intent);

			}
		});
		
		
		t13.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(getActivity(),
						GameActivity.class);

				intent.putExtra("packname", "5x5");
				intent.putExtra("packDisplayName", "BASIC");
				AdHelper.playPopin();
				startActivity(intent);

			}
		});
		
		
		

		return v;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Runs on every resume, the first display included; if the service is already running,
	 * startService hands the new intent to that same instance rather than creating another.
	 */
	@Override
	public void onResume() 
	{
		super.onResume();
		if(SoundSettings.isSound())
		{
			Intent bgsound = new Intent(getActivity(),BackgroundSoundService.class);
			bgsound.putExtra("isPlay", true);
			getActivity().startService(bgsound);
		}		
	}
}
