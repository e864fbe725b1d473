/*
 * Downloads EPG entries on a background task, then replaces the stored EPG with them on a second
 * background task and opens the dashboard. EpgLoadTask fills the shared epgList through
 * ChannelLoader. Only when that list is non-empty does the nested save task clear the table,
 * insert the entries and set the EPG flag to "1". An empty download sets the flag to "0", so
 * ImportActivity routes here again once its catalogue flags are all set.
 */
package com.torvarex.player.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvarex.player.R;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.LiveDatabase;
import com.torvarex.player.loader.ChannelLoader;
import com.torvarex.player.modelClass.epg.EpgEntry;

import java.util.ArrayList;

public class ImportEpgActivity extends AppCompatActivity {

    @BindView(R.id.tv_importing_epg)
    TextView tvImportingEpg;
    Context context;
    LiveDatabase liveDb;
    /**
     * Written by the load task's background thread and read by the save task, which only starts
     * after the load task has finished, so the two never touch it at the same time.
     */
    private ArrayList<EpgEntry> epgList;

    private void startEpgImport() {
        if (context != null) {
            AccountPrefs.getUsername(context);
            AccountPrefs.getPassword(context);
            // The fetch runs only when context is set, which onCreate does just before calling
            // this.
            new EpgLoadTask().execute();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_epg);
        ButterKnife.bind(this);

        context = this;
        liveDb=new LiveDatabase(context);
        startEpgImport();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    class EpgLoadTask extends AsyncTask<Void, Boolean, Boolean> {
        ChannelLoader epgLoader;

        @Override
        protected void onPreExecute() {

        }

        /**
         * ChannelLoader.load runs here, off the main thread; the result is true only with at least
         * one entry, so null and empty both count as failure.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            epgLoader = new ChannelLoader();
            epgLoader.load(context);

            epgList = epgLoader.getEpgEntries();
            if (epgList != null && epgList.size() > 0) {
                return true;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // onPostExecute runs on the main thread, so the label can be changed here.
            if (result) {
                try {
                    if(tvImportingEpg!=null)
                    {
                        tvImportingEpg.setText(getResources().getString(R.string.importing_epg));
                    }

                    // The local task class holds a reference to the activity, which is what the
                    // StaticFieldLeak lint check reports; the annotation silences it.
                    @SuppressLint("StaticFieldLeak")
                    class EpgSaveTask extends AsyncTask<String, Integer, Boolean> {
                        EpgSaveTask(Context context) {
                            epgList.size();
                        }

                        @Override
                        protected void onPreExecute() {

                        }

                        @Override
                        protected Boolean doInBackground(String... params) {
                            publishProgress(0);
                            // clearEpg runs before insertEpg so the table holds only the new
                            // entries. The flag is set only if liveDb exists, yet true is returned
                            // in both cases.
                            if (liveDb != null) {
                                liveDb.clearEpg();
                                liveDb.insertEpg(epgList);
                                AppPrefs.setEpgApiStatus("1", context);
                            }
                            return true;
                        }

                        @Override
                        protected void onProgressUpdate(Integer... values) {
                        }

                        @Override
                        protected void onPostExecute(Boolean result) {
                            // Runs on the main thread after the save; the dashboard is opened and
                            // this screen finished.
                            epgList.size();
                            if (context != null) {
                                Intent jumptodashboard = new Intent(context, NewDashboardActivity.class);
                                startActivity(jumptodashboard);
                                finish();
                            }
                        }

                        @Override
                        protected void onCancelled() {

                        }
                    }
                    // From API 11 on, the thread pool executor lets this task run alongside other
                    // AsyncTasks instead of queueing behind them on the default serial executor.
                    if (Build.VERSION.SDK_INT >= 11)
                        new EpgSaveTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    else
                        new EpgSaveTask(context).execute();
                } catch (Exception e) {

                    // If creating or starting the save task throws, the EPG is not saved and the
                    // dashboard opens anyway.
                    if (context != null) {
                        Intent jumptodashboard = new Intent(context, NewDashboardActivity.class);
                        startActivity(jumptodashboard);
                        finish();
                    }
                }
            } else {
                // Setting the flag to "0" keeps the EPG step pending for a later import.
                AppPrefs.setEpgApiStatus("0", context);
                if (context != null) {
                    Intent jumptodashboard = new Intent(context, NewDashboardActivity.class);
                    startActivity(jumptodashboard);
                    // finishAffinity also closes the activities below this one in the task that
                    // share its affinity, unlike the plain finish on the success path.
                    finishAffinity();
                }
            }
        }
    }
}
