/*
 * Tests the feedback screen: text plus up to three gallery pictures is sent to the server along
 * with the uploaded pictures' URLs. open sets mounted storage and read permission, empties the
 * Gallery provider and registers it under the MediaStore authority before building the activity.
 * galleryPicture writes a PNG into the app's files directory and returns a content URI whose last
 * segment indexes Gallery.paths. pickPicture goes through the add button, the choice dialog and
 * the ACTION_PICK result. The pictures_left and words_left counters are read as text.
 */
package cn.mivarex.toutiao.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.TestServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private static FeedbackActivity open() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // paths is static and outlives a test. Clearing it restarts the numbering, so picture
        // files and URIs begin again at 0.
        Gallery.paths.clear();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    /** The device's gallery: picture n of content://media/external/images/media/n is the file at paths[n]. */
    public static class Gallery extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Nothing to load; true reports the provider ready.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor's one row holds a single value, the path at the URI's last segment, so
            // the query must ask for exactly one column. A null entry in paths gives a row with a
            // null path.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{paths.get(Integer.parseInt(uri.getLastPathSegment()))});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert gives no URI, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A picture in the gallery. */
    private static Uri galleryPicture(int color) throws IOException {
        // The file name and the URI index both come from paths.size() before the add. For example,
        // the first picture after open is picture0.png at media/0.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picture" + Gallery.paths.size() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // Each call fills the bitmap with its own solid colour, so two pictures are different
        // files.
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.paths.add(file.getPath());
        return Uri.parse("content://media/external/images/media/" + (Gallery.paths.size() - 1));
    }

    /** The user adds a picture from the gallery. */
    private static void pickPicture(FeedbackActivity activity, Uri picture) {
        Screen.tap(activity.findViewById(R.id.iv_add_picture));
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_profile_choose_picture));
        // getNextStartedActivityForResult consumes the started intent, so each pick sees only its
        // own.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    private static String picturesLeft(FeedbackActivity activity) {
        return ((TextView) activity.findViewById(R.id.pictures_left)).getText().toString();
    }

    @Test
    public void feedbackWithTwoPicturesReachesTheServerWithTheirUrls() throws IOException {
        Store.User user = TestServer.loggedIn("13900000005");
        Store store = TestServer.store();
        int feedbacks = store.feedbacks().size();
        final FeedbackActivity activity = open();
        ((EditText) activity.findViewById(R.id.edit_feedback)).setText("夜间模式看不清");
        // The text has 7 characters, so the counter reads 7/500 as soon as it is set.
        assertEquals("7/500", ((TextView) activity.findViewById(R.id.words_left)).getText().toString());

        pickPicture(activity, galleryPicture(0xFF3366CC));
        // Each picture is processed asynchronously, and the counter reaching 1/3 marks it done
        // before the next pick.
        TestServer.idleUntil(() -> picturesLeft(activity).equals("1/3"));
        pickPicture(activity, galleryPicture(0xFFCC6633));
        TestServer.idleUntil(() -> picturesLeft(activity).equals("2/3"));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.feedback_img_recyclerView)).getAdapter().getItemCount());

        Screen.tap(activity.findViewById(R.id.button_feedback_commit));
        TestServer.idleUntil(activity::isFinishing);
        assertEquals("反馈已提交，谢谢您的意见", ShadowToast.getTextOfLatestToast());
        // Indexing with the count taken before the test gives the feedback this test sent.
        Store.Feedback sent = store.feedbacks().get(feedbacks);
        assertEquals("夜间模式看不清", sent.content);
        assertEquals(1, sent.os);
        assertEquals(Integer.valueOf(user.id), sent.userId);
        assertEquals(2, sent.pictureUrls.size());
        for (String url : sent.pictureUrls) {
            // Each URL's last path segment must name a file in the store's uploads, and the two
            // URLs must differ, so each picture was uploaded on its own.
            String name = url.substring(url.lastIndexOf('/') + 1);
            assertTrue(url, store.uploads().containsKey(name));
        }
        assertFalse(sent.pictureUrls.get(0).equals(sent.pictureUrls.get(1)));
    }

    @Test
    public void emptyFeedbackIsRefusedAPictureIsAddedOnceOneWithoutAPathNotAtAllAndAFourthIsNotOffered() throws IOException {
        Store store = TestServer.store();
        int feedbacks = store.feedbacks().size();
        final FeedbackActivity activity = open();
        ((EditText) activity.findViewById(R.id.edit_feedback)).setText("   ");
        Screen.tap(activity.findViewById(R.id.button_feedback_commit));
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        Uri first = galleryPicture(0xFF404040);
        pickPicture(activity, first);
        TestServer.idleUntil(() -> picturesLeft(activity).equals("1/3"));
        // Picking the same URI a second time is refused with a toast, and the count stays at 1.
        pickPicture(activity, first);
        assertEquals("这张图片已经添加过了", ShadowToast.getTextOfLatestToast());
        // a picture the gallery knows by no file path, as one kept in the cloud
        Gallery.paths.add(null);
        // The provider returns a null path for this index, so compression fails, a toast is shown
        // and the count stays at 1/3.
        pickPicture(activity, Uri.parse("content://media/external/images/media/" + (Gallery.paths.size() - 1)));
        assertEquals("图片压缩失败", ShadowToast.getTextOfLatestToast());
        assertEquals("1/3", picturesLeft(activity));
        for (int i = 2; i <= 3; i++) {
            // ORing opaque black with i * 0x404040 gives a different grey for each picture:
            // 0xFF808080 for 2 and 0xFFC0C0C0 for 3.
            pickPicture(activity, galleryPicture(0xFF000000 | i * 0x404040));
            final String count = i + "/3";
            TestServer.idleUntil(() -> picturesLeft(activity).equals(count));
        }
        // Clearing the dialog record lets the null check below prove that the fourth tap opened no
        // chooser.
        ShadowDialog.reset();
        Screen.tap(activity.findViewById(R.id.iv_add_picture));
        assertEquals("最多只能添加3张图片", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // Nothing was submitted in this test, so the store's feedback count is unchanged.
        assertEquals(feedbacks, store.feedbacks().size());
    }
}
