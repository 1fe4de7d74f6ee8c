/*
 * Lists the profiles kept by ScoreManager and lets the user pick the active one, create one,
 * rename one or delete one. Clicks on the list lead to Android managed dialogs through showDialog
 * and onCreateDialog, and the position field carries the long-clicked row into the rename and
 * delete handlers. Every change is saved through saveProfiles and then refreshed on screen, either
 * as the whole list or only the header showing the active profile.
 */
package com.brarotra.bomb.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarotra.bomb.score.ScoreManager;
import com.brarotra.bomb.score.UserStorage;
import com.sk.bomber.R;

import java.util.List;

public class ProfilesActivity extends Activity {
	private ListView usersList;
	/**
	 * This header view shows the active profile and is updated after every change of selection.
	 */
	private ProfileItemView currentProfile;
	
	/**
	 * Lists every profile and, last, an entry that creates one. A click on a profile makes it
	 * active; a long click opens the edit dialog on it.
	 */
	public void refresh()
	{
		// The list is read again on each refresh and a fresh adapter is set, so the screen
		// reflects creations, renames and deletions.
		final List<UserStorage> users = ScoreManager.instance.getUsers();
		usersList.setAdapter(new BaseAdapter() {
			public int getCount() {
				// There is one extra slot for the create entry: with 3 profiles the count is 4,
				// and index 3 is the create entry.
				return users.size() + 1;
			}

			public Object getItem(int i) {
				// The create entry has no backing profile, so it yields null.
				return i < users.size() ? users.get(i) : null;
			}

			public long getItemId(int i) {
				return i;
			}

			public View getView(int i, View convertView, ViewGroup parent) {
				// convertView is never reused; a new view is built on each call, so a recycled
				// create row never ends up holding a profile.
				if (i == users.size())
				{
					TextView createView = new TextView(ProfilesActivity.this);
					createView.setText(R.string.profileview_createprofile);
					createView.setPadding(8, 8, 8, 8);
					return createView;
				}
				ProfileItemView itemView = new ProfileItemView(ProfilesActivity.this);
				itemView.update(users.get(i));
				return itemView;
			}
		});
		usersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
				if (i == users.size())
				{
					showDialog(CREATE_ACCOUNT_ID);
				}
				else
				{
					// Selecting a profile makes it active and saves at once; only the header is
					// then updated, since the list itself does not change.
					ScoreManager.instance.setActiveUserIndex(i);
					ScoreManager.instance.saveProfiles();
					updateCurrentProfile();
				}
			}
		});
		usersList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int i, long id) {
				// Returning false leaves the long click on the create entry unconsumed and opens
				// no dialog.
				if (i == users.size())
					return false;
				// Remembers the pressed row for the edit, rename and delete dialogs, which read it
				// only when their buttons are clicked.
				position = i;
				showDialog(EDIT_PROFILE_ID);
				return true;
			}
		});
		updateCurrentProfile();
	}
	
	/**
	 * Index of the profile last long-clicked, shared by the rename and delete handlers.
	 */
	private int position;

	public static final int CREATE_ACCOUNT_ID = 1;
	public static final int EDIT_PROFILE_ID = 2;
	public static final int EDIT_NAME_ID = 3;
	public static final int CONFIRM_DELETE_ID = 4;

	private Dialog showProfileDialog()
	{
		// Hub dialog: Edit leads to the name dialog and Delete to the confirmation, both acting on
		// position; Cancel only dismisses.
		return new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.btn_star_big_off).setMessage("Edit or delete the account")
		.setPositiveButton(getResources().getString(R.string.edit), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				showDialog(EDIT_NAME_ID);
			}
        })
        .setNeutralButton(getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showDialog(CONFIRM_DELETE_ID);
            }
        })
        .setNegativeButton(getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
        })
        .create();
	}
	
	private Dialog showCreateNewProfileDialog()
	{
	    LayoutInflater factory = LayoutInflater.from(this);
	    // Android keeps a dialog built by onCreateDialog and shows it again for the same id, so
	    // this view and its text field are reused; that is why the field is cleared after every
	    // use.
	    final View textEntryView = factory.inflate(R.layout.inputusername, null);
	    
	    return new AlertDialog.Builder(this)
	    .setIcon(android.R.drawable.btn_star_big_off).setView(textEntryView)
	    .setPositiveButton(getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	            String s = ((EditText)textEntryView.findViewById(R.id.username_edit)).getText().toString();
	            s = s.trim();
	            ScoreManager.instance.createNewAccount(s);
	            // This assumes createNewAccount appended the new profile, so the last index is the
	            // one made active.
	            ScoreManager.instance.setActiveUserIndex(ScoreManager.instance.getUsers().size() -1);
	            ScoreManager.instance.saveProfiles();
				refresh();
				((EditText)textEntryView.findViewById(R.id.username_edit)).setText("");
	            refresh();
	        }
	    })
	    .setNegativeButton(getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
				((EditText)textEntryView.findViewById(R.id.username_edit)).setText("");
	        }
	    })
	    .create();
	}
	
	private Dialog showInputNameDialog()
	{
	    LayoutInflater factory = LayoutInflater.from(this);
	    final View textEntryView = factory.inflate(R.layout.inputusername, null);
	    
	    return new AlertDialog.Builder(this)
	    .setIcon(android.R.drawable.btn_star_big_off).setView(textEntryView)
	    .setPositiveButton(getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	            String s = ((EditText)textEntryView.findViewById(R.id.username_edit)).getText().toString();
	            s = s.trim();
	            // A name that trims to empty is stored as is; ProfileItemView then shows it as
	            // Anonymous.
	            ScoreManager.instance.getUser(position).setUserName(s);
	            ScoreManager.instance.saveProfiles();
				refresh();
				((EditText)textEntryView.findViewById(R.id.username_edit)).setText("");
	        }
	    })
	    .setNegativeButton(getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
				((EditText)textEntryView.findViewById(R.id.username_edit)).setText("");
	        }
	    })
	    .create();
	}
	
	private Dialog showConfirmDeleteDialog()
	{
	    return new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.btn_star_big_off).setMessage(R.string.confirm_delete)
		.setPositiveButton(getResources().getString(android.R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Deletes the long-clicked profile, saves, and rebuilds the list and the header.
				ScoreManager.instance.deleteAccount(position);
				ScoreManager.instance.saveProfiles();
				refresh();
			}
        })
        .setNegativeButton(getResources().getString(android.R.string.no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
        })
        .create();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.profiles_view);
        
        usersList = (ListView)findViewById(R.id.profiles_list);
        currentProfile = (ProfileItemView)findViewById(R.id.current_profile);
        // Alpha 51 of 255 gives about 20% opaque red, which sets the active profile apart from the
        // list.
        currentProfile.setBackgroundColor(Color.argb(51, 255, 0, 0));
        refresh();
    }

    private void updateCurrentProfile()
    {
    	currentProfile.update(ScoreManager.instance.getActiveUser());
    }
    
    @Override
    protected Dialog onCreateDialog(int id)
    {
    	// The managed dialog mechanism calls this once per id; unknown ids yield null.
    	if (id == CREATE_ACCOUNT_ID)
    	{
    		return showCreateNewProfileDialog();
    	}
    	else if (id == EDIT_PROFILE_ID)
    	{
    		return showProfileDialog();
    	}
    	else if (id == EDIT_NAME_ID)
    	{
    		return showInputNameDialog();
    	}
    	else if (id == CONFIRM_DELETE_ID)
    	{
    		return showConfirmDeleteDialog();
    	}

    	return null;
    }
}
