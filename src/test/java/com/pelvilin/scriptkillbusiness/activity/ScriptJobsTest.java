/*
 * Tests the script screens reached from the Me tab. These are a grid whose first tile adds a
 * script, tiles for existing scripts that open a bottom dialog to shelve, edit or delete, and the
 * add form with its cover picture. choose() drives any bottom choice dialog and reports its
 * options. cover() answers the picture selector with a small JPEG as a cropped result, and badge()
 * reads which shelf badge a tile shows. Backend state is read with the signed-in token through
 * script() and scripts().
 */
package com.pelvilin.scriptkillbusiness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelvilin.scriptkillbusiness.R;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ScriptJobsTest extends MeTabTestBase {

    /**
     * Returns only the first record; the tests never hold more than one script.
     */
    private JsonObject script(String token) {
        String list = backend.request("GET", "MerchantScript/pageList", token, null);
        return JsonParser.parseString(list).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
    }

    private int scripts(String token) {
        return JsonParser.parseString(backend.request("GET", "MerchantScript/pageList", token, null))
                .getAsJsonObject().getAsJsonObject("data").get("total").getAsInt();
    }

    /** Picks a choice of the bottom dialog the view opens; returns the choices it offered. */
    private List<String> choose(View opener, int choice) {
        click(opener);
        // The dialog is taken as the latest one shown, so it must be the one this click just
        // opened.
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bottom_choice_items);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) texts.add(((TextView) items.getChildAt(i)).getText().toString());
        click(items.getChildAt(choice));
        return texts;
    }

    /** Cover choice (0 camera, 1 album); the selector's screen hands back a picture, or is cancelled. */
    private void cover(Activity form, int choice, int requestCode, boolean picked) throws Exception {
        ShadowActivity s = shadowOf(form);
        // The dialog pick is repeated inside the wait until a selector start appears, because the
        // selector ignores a second opening within 800 ms.
        waitFor("picture selector", () -> {
            choose(form.findViewById(R.id.iv_cover), choice);
            return s.peekNextStartedActivityForResult() != null;
        });
        ShadowActivity.IntentForResult started = s.getNextStartedActivityForResult();
        // Album picks arrive with request code 1000 and camera picks with 909, as the tests pass
        // them.
        assertEquals(requestCode, started.requestCode);
        File f = new File(app().getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia m = new LocalMedia();
        m.setCutPath(f.getPath());
        // The picture is handed back as a cropped path, wrapped in a one-item result list.
        Intent data = PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m)));
        ImageView iv = form.findViewById(R.id.iv_cover);
        // before is kept so the wait can tell when the uploaded cover has replaced the old
        // drawable.
        Drawable before = iv.getDrawable();
        // A cancelled result still carries the data, and the form must ignore it. The check test
        // shows this through the unchanged message.
        s.receiveResult(started.intent, picked ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        if (picked) waitFor("cover uploaded", () -> iv.getDrawable() != before);
    }

    private String title(Activity a) {
        return titleBar(a).getCenterTextView().getText().toString();
    }

    private int badge(View tile) {
        // Identifies the badge by the mipmap resource the drawable was created from.
        return shadowOf(((ImageView) tile.findViewById(R.id.iv_state)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void addScriptFromMeTab() throws Exception {
        String token = signIn();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ScriptActivity grid = fromMe(R.id.ll_script, ScriptActivity.class);
        // A grid with no scripts still has one tile, the add tile, and it shows no badge.
        waitFor("add tile", () -> count(grid) == 1);
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.iv_state).getVisibility());
        click(row(grid, 0));
        AddScriptActivity add = next(grid, AddScriptActivity.class);
        assertEquals("新增剧本", title(add));
        type(add, R.id.et_name, "古堡迷踪");
        type(add, R.id.et_introduction, "六人本");
        // The cover comes from the album (choice 1, request code 1000) and is picked.
        cover(add, 1, 1000, true);
        save(add);
        back(grid);
        waitFor("new tile", () -> count(grid) == 2);
        // The new script sits at index 1, after the add tile, and starts off the shelf.
        assertEquals(R.mipmap.badge_off, badge(row(grid, 1)));
        JsonObject s = script(token);
        assertEquals("古堡迷踪", s.get("scriptName").getAsString());
        assertEquals("六人本", s.get("content").getAsString());
        // The stored cover is the address the backend returned for the upload, under files/.
        assertTrue(s.get("cover").getAsString().startsWith(backend.baseUrl() + "files/"));
    }

    @Test
    public void tileChoicesShelfEditAndDelete() {
        String token = signIn();
        backend.request("POST", "MerchantScript/save", token, "{\"scriptName\":\"古堡迷踪\",\"cover\":\"" + backend.baseUrl() + "files/a.jpg\",\"content\":\"六人本\",\"status\":\"off\"}");
        ScriptActivity grid = launch(ScriptActivity.class);
        waitFor("tile", () -> count(grid) == 2);
        assertEquals(R.mipmap.badge_off, badge(row(grid, 1)));
        // An off-shelf script offers 上架 first, and picking it shelves the script and swaps the
        // badge.
        assertEquals(Arrays.asList("上架", "编辑", "删除"), choose(row(grid, 1), 0));
        waitFor("on shelf", () -> badge(row(grid, 1)) == R.mipmap.badge_on);
        assertEquals("on", script(token).get("status").getAsString());
        // Once the script is on the shelf, the first choice reads 下架, and choice 1 opens the
        // editor.
        assertEquals("下架", choose(row(grid, 1), 1).get(0));
        AddScriptActivity edit = next(grid, AddScriptActivity.class);
        assertEquals("编辑剧本", title(edit));
        waitFor("loaded", () -> "古堡迷踪".equals(text(edit, R.id.et_name)));
        assertEquals("六人本", text(edit, R.id.et_introduction));
        assertTrue(((SwitchButton) edit.findViewById(R.id.sb_online)).isChecked());
        type(edit, R.id.et_name, "雾都疑案");
        save(edit);
        assertEquals("雾都疑案", script(token).get("scriptName").getAsString());
        // The tile count stays at 2 across the edit, so an observer flag is what proves the grid
        // reloads its data on return.
        boolean[] reread = {false};
        list(grid).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reread[0] = true;
            }
        });
        back(grid);
        waitFor("grid read again", () -> reread[0]);
        // Choice 2 deletes the script, leaving only the add tile.
        choose(row(grid, 1), 2);
        waitFor("tile removed", () -> count(grid) == 1);
        assertEquals(0, scripts(token));
    }

    @Test
    public void addScriptNeedsNameAndCover() throws Exception {
        String token = signIn();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AddScriptActivity add = launch(AddScriptActivity.class);
        rightTitle(add);
        assertEquals("请输入剧本名称", toast());
        type(add, R.id.et_name, "古堡迷踪");
        rightTitle(add);
        assertEquals("请上传封面", toast());
        // A cancelled camera pick leaves no cover, so the same message comes back and nothing is
        // saved.
        cover(add, 0, 909, false);
        rightTitle(add);
        assertEquals("请上传封面", toast());
        assertEquals(0, scripts(token));
        cover(add, 0, 909, true);
        save(add);
        // The introduction was left empty and is stored as an empty string.
        assertEquals("", script(token).get("content").getAsString());
    }
}
