/*
 * Shows a score table that a radio group switches between the active profile's local records and a
 * server board. The local view is built at once from ScoreManager, with one row per game mode. The
 * global view needs a user name and asks for one by dialog when it is missing. It then submits the
 * current mode's record and, once that reply arrives, fetches and lists the board, both through
 * MyAsyncHttpRequest. Generated rows are tracked so a switch can remove them, the pending request
 * is cancelled on pause, and a connection or service failure shows a dialog that closes the
 * activity.
 */
package com.brarotra.bomb.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.brarotra.bomb.game.GameManager;
import com.brarotra.bomb.score.MyAsyncHttpRequest;
import com.brarotra.bomb.score.ScoreManager;
import com.brarotra.bomb.score.UserStorage;
import com.brarotra.framework.ui.UIUtility;
import com.sk.bomber.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

public class ScoreActivity extends Activity {
	private static final int NO_CONNECTION_ID = 1;
	private static final int OUT_OF_SERVICE_ID = 2;
	private static final int NAME_DIALOG_ID = 3;

	private MyAsyncHttpRequest asyncHttpRequest;
	private Resources resources;
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy");
	/**
	 * Holds the rows this activity added, so switching views removes only these and leaves the
	 * rest of the table layout in place.
	 */
	private LinkedList<View> viewAdded = new LinkedList<View>();
	
	/**
	 * Clearing the field makes a second call do nothing.
	 */
	private void cancelRequest()
	{
		if (asyncHttpRequest != null)
		{
			asyncHttpRequest.cancel();
			asyncHttpRequest = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any request in flight is cancelled, and the field cleared, each time the activity leaves
		// the foreground.
		cancelRequest();
	}

	private Dialog showInputNameDialog()
	{
	    LayoutInflater factory = LayoutInflater.from(this);
	    final View textEntryView = factory.inflate(R.layout.inputusername, null);
	    
	    return new AlertDialog.Builder(this)
	    .setIcon(android.R.drawable.btn_star_big_off).setView(textEntryView)
	    .setPositiveButton(resources.getString(R.string.ranking_submit), new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	            String s = ((EditText)textEntryView.findViewById(R.id.username_edit)).getText().toString();
	            s = s.trim();
	            
	            // A name such as " Bob " trims to "Bob", which is stored and submitted. An empty
	            // name, like Cancel, shows the board without submitting a score.
	            if (!"".equals(s))
	            {
	            	ScoreManager.instance.setUserName(s);
	            	sendScoreAndShowScoreBoard();
	            }
	            else
	            {
	            	showScoreBoard();
	            }
				
				((EditText)textEntryView.findViewById(R.id.username_edit)).setText("");
	        }
	    })
	    .setNegativeButton(resources.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	        	showScoreBoard();
				((EditText)textEntryView.findViewById(R.id.username_edit)).setText("");
	        }
	    })
	    .create();
	}
	
	private void setRowCell(TableRow tableRow, String s, float w)
	{
		TextView textView = new TextView(this);
		textView.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		textView.setText(s);
		// Ten pixels of right padding keep adjacent columns apart.
		textView.setPadding(0, 0, 10, 0);
		tableRow.addView(textView);
	}
	
	private void addView(TableLayout tableLayout, View view)
	{
		tableLayout.addView(view);
		viewAdded.add(view);
	}
	
	/**
	 * One row of the score table, a cell per text.
	 */
	private void addRow(String... cells)
	{
		TableRow tableRow = new TableRow(this);
		for (String cell: cells)
			setRowCell(tableRow, cell, 1);
		addView((TableLayout)findViewById(R.id.scoreContainer), tableRow);
	}
	
	private void removeViews()
	{
		TableLayout tableLayout = (TableLayout)findViewById(R.id.scoreContainer);
		for (View view: viewAdded)
			tableLayout.removeView(view);
		viewAdded.clear();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.scorelist);
        
        resources = getResources();
        
        final RadioButton localButton = (RadioButton)findViewById(R.id.local);
        final RadioButton globalButton = (RadioButton)findViewById(R.id.global);
        RadioGroup radioGroup = (RadioGroup)findViewById(R.id.modes);
        
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Both branches start from an empty table, with the title hidden and progress
				// showing. The local branch hides progress at once; the global branch leaves it
				// until a board arrives.
				findViewById(R.id.scoreTableTitle).setVisibility(View.GONE);
	            removeViews();
	            findViewById(android.R.id.progress).setVisibility(View.VISIBLE);
	            
				if (checkedId == localButton.getId())
				{
					cancelRequest();
					// One row per game mode: the active profile's best record and its level.
					UserStorage user = ScoreManager.instance.getActiveUser();
					for (GameManager.Mode mode: GameManager.Mode.values())
						addRow(mode.name(), String.valueOf(user.getRecord(mode.ordinal())), String.valueOf(user.getLevel(mode.ordinal())));
					findViewById(android.R.id.progress).setVisibility(View.GONE);
				}
				else if (checkedId == globalButton.getId())
				{
					String userName = ScoreManager.instance.getUserName();
					// Submitting needs a name. If one is stored, the score goes out at once;
					// otherwise the name dialog asks first.
					if (userName != null && !"".equals(userName))
					{
						sendScoreAndShowScoreBoard();
					}
					else
					{
						showDialog(NAME_DIALOG_ID);
					}
				}
			}
        });
        
        // Runs after the listener is attached, so a change of selection here fills the local table
        // at start.
        radioGroup.check(localButton.getId());
    }
	
	/**
	 * Submits the active profile's best record in the current mode; once it is in, the board is
	 * fetched, so it shows the new score.
	 */
	private void sendScoreAndShowScoreBoard()
	{
		asyncHttpRequest = new MyAsyncHttpRequest(new Handler() {
			@Override
			public void handleMessage(Message message) {
				String result = message.getData().getString("response");
				// Only these two replies count as failures; any other reply, whatever it holds,
				// moves on to fetching the board.
				if ("NoConnection".equals(result))
				{
					showDialog(NO_CONNECTION_ID);
				}
				else if ("OutOfService".equals(result))
				{
					showDialog(OUT_OF_SERVICE_ID);
				}
				else
				{
					showScoreBoard();
				}
			}
		});
		int modeIndex = GameManager.instance.getGameModeIndex();
		// The record sent is the one for the current game mode, the same mode the board is then
		// fetched for.
		asyncHttpRequest.submitScore(ScoreManager.instance.getUserId(), ScoreManager.instance.getUserName(), modeIndex,
				ScoreManager.instance.getActiveUser().getRecord(modeIndex));
	}
	
	public void showScoreBoard()
	{
		// The Handler is created on the UI thread, so handleMessage can show dialogs. A reply that
		// is neither error nor board is ignored here.
		asyncHttpRequest = new MyAsyncHttpRequest(new Handler() {
			@Override
			public void handleMessage(Message message) {
				Bundle bundle = message.getData();
				String result = bundle.getString("response");
				ArrayList<String> board = bundle.getStringArrayList("board");
				if ("NoConnection".equals(result))
				{
					showDialog(NO_CONNECTION_ID);
				}
				else if ("OutOfService".equals(result))
				{
					showDialog(OUT_OF_SERVICE_ID);
				}
				else if (board != null)
				{
					// Each line: rank, name, score and date in milliseconds, separated by tabs.
					for (String line: board)
					{
						// Each line needs at least four tab-separated cells with a numeric fourth,
						// or this throws on the UI thread. For example, "1\tBob\t1200\t" followed
						// by milliseconds gives rank 1, Bob, 1200 and the formatted date.
						String[] cells = line.split("\t");
						addRow(cells[0], cells[1], cells[2], dateFormat.format(new Date(Long.parseLong(cells[3]))));
					}
					// The title and table become visible only after a board arrives.
					findViewById(R.id.scoreTableTitle).setVisibility(View.VISIBLE);
					findViewById(android.R.id.progress).setVisibility(View.GONE);
				}
			}
		});
		asyncHttpRequest.showScoreBoard(ScoreManager.instance.getUserId(), GameManager.instance.getGameModeIndex());
	}
	
	@Override
    protected Dialog onCreateDialog(int id)
    {
    	if (id == NAME_DIALOG_ID)
    	{
    		return showInputNameDialog();
    	}
    	else if (id == NO_CONNECTION_ID)
    	{
    		// Both failure dialogs end the activity when OK is pressed.
    		return UIUtility.showOkDialog(ScoreActivity.this, R.string.no_network, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
    	}
    	else if (id == OUT_OF_SERVICE_ID)
    	{
    		return UIUtility.showOkDialog(ScoreActivity.this, R.string.out_of_service, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
    	}
    	
    	// Unknown ids yield no dialog.
    	return null;
    }
}
