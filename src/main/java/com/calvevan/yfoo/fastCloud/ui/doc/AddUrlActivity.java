/*
 * Creates a link entry: a cloud file of file_type 2 whose title is the URL and whose "extend"
 * field holds a remark. It can also show an existing entry read-only. With a "file_id" extra, the
 * submit button is hidden and the file's title and remark are loaded into the fields; a failed
 * load closes the screen. Without it, submit parses the trimmed URL text and posts it through
 * createDir into the intent's "folder_id" folder. The screen finishes on code 200 and otherwise
 * shows the server message.
 */
package com.calvevan.yfoo.fastCloud.ui.doc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.App;
import com.calvevan.yfoo.fastCloud.CommonActivity;
import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.http.HttpClient;
import com.calvevan.yfoo.fastCloud.model.CloudFile;
import com.calvevan.yfoo.fastCloud.model.Response;
import com.calvevan.yfoo.fastCloud.ui.RegisterActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class AddUrlActivity extends CommonActivity {
    static {
        NativeUtil.classesInit0(194);
    }
    @BindView(R.id.content)
    public EditText content;
    @BindView(R.id.time)
    public TextView time;
    public long fileId = -2;
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 ah:mm");
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_url);
        content = findViewById(R.id.content);
        time = findViewById(R.id.time);
        time.setVisibility(View.GONE);
        findViewById(R.id.submit).setOnClickListener(this::submit);
        // A "file_id" extra shows that link; without it a new one goes into the "folder_id" folder.
        fileId = getIntent().getLongExtra("file_id", -2);
        if (fileId != -2) {
            // Hiding submit makes an opened link view-only, since submit always goes through
            // createDir and never edits an entry.
            findViewById(R.id.submit).setVisibility(View.GONE);
            HttpClient.getApi().getCloudFileInfo(fileId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onFileLoaded, this::onLoadError);
        }
    }
    public void submit(final View v) {
        // Uri.parse does not validate, so whatever text is typed comes back out through toString
        // as the title.
        Uri uri = Uri.parse(((EditText) findViewById(R.id.url)).getText().toString().trim());
        HttpClient.getApi().createDir((HashMap<String, Object>) buildUrlParams(uri, getIntent().getIntExtra("folder_id", -1), content.getText().toString()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onSubmitResult, this::onSubmitError);
    }
    public static HashMap buildUrlParams(Uri uri, int parentId, String remark){
        HashMap<String, String> data = new HashMap<>();
        data.put("title",uri.toString());
        data.put("folder_id",String.valueOf(parentId));
        // Type 2 is the type the file list opens with this activity; size stays 0 because nothing
        // is uploaded.
        data.put("file_type",String.valueOf(2));
        data.put("file_size",String.valueOf(0));
        data.put("extend",remark);
        return data;
    }
    public void onFileLoaded(Response response){
        if(response.getCode()==200){
            content.setText(((CloudFile) response.getData()).getExtend());
            ((EditText) findViewById(R.id.url)).setText(((CloudFile) response.getData()).getTitle());
            time.setVisibility(View.VISIBLE);
            // Same as the note screen: create_time times 1000 for milliseconds, then the remark's
            // character count.
            time.setText(dateFormat.format(((CloudFile) response.getData()).getCreate_time()*1000D) + " | " + ((CloudFile) response.getData()).getExtend().length() + "字");
        }else{
            finish();
        }
    }
    public void onLoadError(Throwable throwable){
        finish();
    }
    public void onSubmitResult(Response response){
        if(response.getCode()==200){
            finish();
        }else{
            // 5900 opens RegisterActivity, still shows the message, and leaves this activity open.
            if(response.getCode()==5900){
                // The application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is
                // needed to start an activity from it.
                App.getApp().startActivity(new Intent(App.getApp(), RegisterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            showMessage(response.getMsg());
        }
    }
    public void onSubmitError(Throwable throwable){
        showMessage(throwable.toString());
    }
}
