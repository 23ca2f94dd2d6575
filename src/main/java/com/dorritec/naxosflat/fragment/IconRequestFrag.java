/*
 * Runs the icon-request flow. The list rows read and write the requested flag on the
 * IconRequestInfo objects from IconRequestList, so a check survives row recycling and is there
 * when Send scans the same list. Send copies the checked entries into an IconRequestTask. That
 * task tells the activity through TaskCallbacks before it starts, does all file and zip work off
 * the UI thread, and passes the text back when done. The hosting activity must implement
 * TaskCallbacks, and onCreate must have set SAVE_LOC before any task runs.
 */
package com.dorritec.naxosflat.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.dorritec.naxosflat.R;
import com.dorritec.naxosflat.util.IconRequestInfo;
import com.dorritec.naxosflat.util.IconRequestList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Lists the launcher apps that appfilter.xml does not cover. Send writes the checked apps' icons
 * and appfilter lines under SAVE_LOC, zips them, and hands the text to the activity.
 */
public class IconRequestFrag extends Fragment {

    final String TAG = "IconRequestFrag";
    // Set in onCreate; MainActivity reads it to attach the zip.
    public static String SAVE_LOC;
    /**
     * Set in onAttach and used by IconRequestTask from both of its UI-thread callbacks.
     */
    TaskCallbacks mCallbacks;

    public interface TaskCallbacks {
        void onPreExecuteIconRequest();
        void onPostExecuteIconRequest(StringBuilder result);
    }

    @Override
    public void onAttach(Activity activity) {
        Log.i(TAG, "onAttach");
        super.onAttach(activity);
        // The cast fails with ClassCastException when the activity does not implement
        // TaskCallbacks.
        mCallbacks = (TaskCallbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Builds the path as external storage root, then the main, theme and icon-request folder
        // names from string resources, joined by slashes.
        SAVE_LOC = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.main_external_storage_folder) + "/" + getResources().getString(R.string.theme_external_storage_folder) + "/" + getResources().getString(R.string.iconrequest_external_storage_folder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_icon_request, container, false);

        ListView listView = (ListView) root.findViewById(R.id.icon_request_list);
        listView.setAdapter(new ArrayAdapter<IconRequestInfo>(getActivity(), R.layout.fragment_icon_request_item, IconRequestList.getIconRequestList()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getActivity().getLayoutInflater().inflate(R.layout.fragment_icon_request_item, parent, false);
                }
                final IconRequestInfo info = getItem(position);
                ((ImageView) convertView.findViewById(R.id.icon_request_icon)).setImageDrawable(info.getIcon());
                ((TextView) convertView.findViewById(R.id.icon_request_name)).setText(info.getName());
                final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.icon_request_check);
                // A click listener is used rather than a checked-change listener, so this
                // setChecked on a recycled row cannot write into another app's entry.
                // setOnClickListener replaces the listener left from the row's previous app.
                checkBox.setChecked(info.isRequested());
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // By the time onClick runs the CheckBox has already toggled, so isChecked
                        // is the new state.
                        info.setRequested(checkBox.isChecked());
                    }
                });
                return convertView;
            }
        });

        Button send = (Button) root.findViewById(R.id.icon_request_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<IconRequestInfo> checked = new ArrayList<IconRequestInfo>();
                for (IconRequestInfo info : IconRequestList.getIconRequestList()) {
                    if (info.isRequested()) {
                        checked.add(info);
                    }
                }
                if (checked.isEmpty()) {
                    Toast.makeText(getActivity(), "Select at least one app", Toast.LENGTH_SHORT).show();
                } else {
                    // The task gets its own list, but it holds the same info objects the rows
                    // edit.
                    new IconRequestTask(checked).execute();
                }
            }
        });
        return root;
    }

    /**
     * Writes each checked app's icon as PNG and its appfilter line into SAVE_LOC, zips them to
     * SAVE_LOC/<device>-<release>.zip, and returns the mail text naming each app and component.
     */
    class IconRequestTask extends AsyncTask<Void, Void, StringBuilder> {
        /**
         * Only the apps checked when Send was pressed; later changes to the checkboxes do not
         * reach this run.
         */
        private ArrayList<IconRequestInfo> apps;

        IconRequestTask(ArrayList<IconRequestInfo> apps) {
            this.apps = apps;
        }

        @Override
        protected void onPreExecute() {
            mCallbacks.onPreExecuteIconRequest();
        }

        @Override
        protected StringBuilder doInBackground(Void... params) {
            Log.i(TAG, "doInBackground");
            StringBuilder text = new StringBuilder();
            StringBuilder appfilter = new StringBuilder();
            File dir = new File(SAVE_LOC);
            // Creates SAVE_LOC and any missing parent folders; an existing folder is left as it
            // is.
            dir.mkdirs();
            ArrayList<File> files = new ArrayList<File>();
            try {
                for (IconRequestInfo app : apps) {
                    // For example the name "My App" gives "myapp", which is used both as the PNG
                    // file name and as the drawable name in appfilter. Two apps whose names reduce
                    // to the same string write to one PNG file, so the later icon replaces the
                    // earlier one, while both appfilter lines remain.
                    String drawable = app.getName().toLowerCase().replace(" ", "");
                    // This is the package/class form that goes inside ComponentInfo{...}.
                    String component = app.getPackageName() + "/" + app.getClassName();

                    Drawable icon = app.getIcon();
                    // The bitmap takes the icon's intrinsic size, and setBounds stretches the
                    // drawable over the whole canvas so it fills the bitmap exactly.
                    Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    icon.draw(canvas);
                    File png = new File(dir, drawable + ".png");
                    FileOutputStream out = new FileOutputStream(png);
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    files.add(png);

                    // For example, package com.example.app with class com.example.app.Main and
                    // name "My App" gives <item
                    // component="ComponentInfo{com.example.app/com.example.app.Main}"
                    // drawable="myapp"/>.
                    appfilter.append("<item component=\"ComponentInfo{" + component + "}\" drawable=\"" + drawable + "\"/>\n");
                    text.append(app.getName() + "\n" + component + "\n\n");
                }

                // Holds only the item lines, one per app in selection order, and is rewritten on
                // each run.
                File xml = new File(dir, "appfilter.xml");
                FileOutputStream xmlOut = new FileOutputStream(xml);
                xmlOut.write(appfilter.toString().getBytes("UTF-8"));
                xmlOut.close();
                files.add(xml);

                // For example, Build.DEVICE "abc" and release "4.4" give abc-4.4.zip inside
                // SAVE_LOC. Only the files listed in this run go in, so older files in the folder
                // and the zip itself are left out.
                ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(SAVE_LOC + "/" + Build.DEVICE + "-" + Build.VERSION.RELEASE + ".zip"));
                byte[] buffer = new byte[1024];
                for (File file : files) {
                    // Entries take the bare file name, so the archive is flat.
                    zip.putNextEntry(new ZipEntry(file.getName()));
                    FileInputStream in = new FileInputStream(file);
                    int len;
                    // Copies in chunks of up to 1024 bytes, and read returns -1 at end of file,
                    // which ends the loop.
                    while ((len = in.read(buffer)) > 0) {
                        zip.write(buffer, 0, len);
                    }
                    in.close();
                    zip.closeEntry();
                }
                zip.close();
            } catch (IOException e) {
                Crashlytics.logException(e);
            }
            return text;
        }

        @Override
        protected void onPostExecute(StringBuilder result) {
            Log.i(TAG, "onPostExecute");
            // Runs on the UI thread with the text from doInBackground.
            mCallbacks.onPostExecuteIconRequest(result);
        }
    }
}
