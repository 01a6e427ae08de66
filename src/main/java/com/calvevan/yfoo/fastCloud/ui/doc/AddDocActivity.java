/*
 * Creates or edits a text note stored as a cloud file of file_type 3, with the note body kept in
 * the file's "extend" field. onCreate reads a "file_id" extra into fileId. If one is present, it
 * fetches the file and fills the editor and a created-time line, closing the screen if that load
 * fails. submit either creates a new entry in the intent's "folder_id" folder via createDir, or
 * edits the existing one via editDocFile. The matching result handler finishes on code 200 and
 * otherwise shows the server message.
 */
package com.calvevan.yfoo.fastCloud.ui.doc;

import android.content.Intent;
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

public class AddDocActivity extends CommonActivity {
    static {
        NativeUtil.classesInit0(154);
    }
    @BindView(R.id.content)
    public EditText content;
    @BindView(R.id.time)
    public TextView time;
    /**
     * -2 marks a new note; it is also the default read for the "file_id" extra, so a missing extra
     * and this starting value agree.
     */
    public long fileId = -2;
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 ah:mm");
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_doc);
        content = findViewById(R.id.content);
        time = findViewById(R.id.time);
        time.setVisibility(View.GONE);
        findViewById(R.id.submit).setOnClickListener(this::submit);
        // A "file_id" extra opens that note; without it a new one goes into the "folder_id" folder.
        fileId = getIntent().getLongExtra("file_id", -2);
        if (fileId != -2) HttpClient.getApi().getCloudFileInfo(fileId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFileLoaded, this::onLoadError);
    }
    public void submit(final View v) {
        String text = content.getText().toString();
        // buildCreateParams gets an empty name, so the note text itself becomes the title; a
        // missing "folder_id" extra sends -1.
        if (fileId == -2) HttpClient.getApi().createDir((HashMap<String, Object>) buildCreateParams("", text, getIntent().getIntExtra("folder_id", -1)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onSubmitResult, this::onSubmitError);
        else HttpClient.getApi().editDocFile((HashMap<String, String>) buildUpdateParams("", text)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUpdateResult, this::onUpdateError);
    }
    public static HashMap buildCreateParams(String name, String content, int parentId){
        HashMap<String, String> data = new HashMap<>();
        // An empty name falls back to the content, e.g. name "" with content "hello" gives title
        // "hello".
        if (name.isEmpty()){
            name = content;
        }
        data.put("title",name);
        data.put("folder_id",String.valueOf(parentId));
        // Type 3 is the type the file list opens with this activity; size stays 0 because the body
        // travels in "extend".
        data.put("file_type",String.valueOf(3));
        data.put("file_size",String.valueOf(0));
        data.put("extend",content);
        return data;
    }
    public void onFileLoaded(Response response){
        if(response.getCode()==200){
            content.setText(((CloudFile) response.getData()).getExtend());
            time.setVisibility(View.VISIBLE);
            // create_time is multiplied by 1000 as a double before formatting, e.g. 1 becomes 1000
            // ms. The suffix is the body's character count, e.g. "12字" for twelve characters.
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
                App.getApp().startActivity(new Intent(App.getApp(), RegisterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            showMessage(response.getMsg());
        }
    }
    public void onSubmitError(Throwable throwable){
        showMessage(throwable.toString());
    }
    public HashMap buildUpdateParams(String name, String content){
        HashMap<String, String> data = new HashMap<>();
        if (name.isEmpty()){
            name = content;
        }
        data.put("title",name);
        // Keyed by fileId, so this path needs a loaded note; the title again falls back to the
        // body text.
        data.put("file_id",String.valueOf(fileId));
        data.put("extend",content);
        return data;
    }
    public void onUpdateResult(Response response){
        if(response.getCode()==200){
            finish();
        }else{
            showMessage(response.getMsg());
        }
    }
    public void onUpdateError(Throwable throwable){
        showMessage(throwable.toString());
    }
}
