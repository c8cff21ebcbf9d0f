/*
 * Exercises the profile screen: displaying stored details, editing text and chips in edit mode,
 * uploading a photo from camera or gallery, and changing email or mobile through dialogs. Profiles
 * are seeded and read back through the backend with user/update/causelist_profile and userinfo.
 * The screen is reached from the drawer photo on Home, and the fab toggles between viewing and
 * editing. Dialog fields are found through ProfileActivity.customDialog, so a dialog must be open
 * before they are read.
 */
package com.ralbero.causelist.base.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.R;
import com.ralbero.causelist.base.Home;
import com.ralbero.causelist.base.loginandregister.OTPActivity;
import com.ralbero.causelist.start.Host;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTestBase {

    /** Stores a profile through the backend, as a save from the profile screen does. */
    private static void saveProfile(Account account, String userType, String courts, String categories, String interests) {
        // Every field besides type, courts, categories and interests is fixed, so assertions can
        // rely on "Adv. <mobile>", the about text and the tag.
        post("user/update/causelist_profile", "sid", account.sid, "fname", account.name, "display_name", "Adv. " + account.mobile,
                "user_type", userType, "practicing_court", courts, "practice_in_category", categories, "interested_in", interests,
                "about", "Bail and appeals", "show_profile", "1", "tag", "Since 2001");
    }

    private static JSONObject userInfo(Account account) {
        // Returns only the user_info object of the reply.
        return post("userinfo", "sid", account.sid).optJSONObject("user_info");
    }

    /** Logs in and opens the profile from the photo in Home's drawer header. */
    private ProfileActivity openProfile(Account account) {
        storeLogin(account);
        home();
        return (ProfileActivity) click(R.id.profileImageView);
    }

    private boolean shows(String line) {
        // Matches a whole line of the described view tree, including its two-space indent and
        // newline, so "Advocate" cannot match inside a longer line.
        return Host.describe(host.top()).contains("\n  " + line + "\n");
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Ticks or unticks the edit-mode chip at the index. */
    private void tick(int chips, int index) {
        ((ViewGroup) view(chips)).getChildAt(index).findViewById(R.id.selectChip).performClick();
    }

    private View dialogView(int id) {
        // Reads views from the dialog of the activity on top, which must be a ProfileActivity with
        // its dialog created.
        return ((ProfileActivity) host.top()).customDialog.getDialog().findViewById(id);
    }

    /** Opens the profile's dialog by tapping the view in edit mode. */
    private void openDialog(int tapped) {
        click(tapped);
        assertTrue(((ProfileActivity) host.top()).customDialog.getDialog().isShowing());
    }

    private void submitDialog(int field, String text, int submit) {
        ((TextView) dialogView(field)).setText(text);
        dialogView(submit).performClick();
        // Settles so the submit's request and any snackbar, toast or new screen are in place
        // before asserting.
        host.settle();
    }

    @Test
    public void theProfileShowsTheStoredDetailsWithCategoryNames() {
        Account account = newAccount();
        // Category ids 2 and 4 show as Criminal and Tax, and interest id 6 as Constitutional;
        // courts are stored by name.
        saveProfile(account, "1", "High Court,Family Court", "2,4", "6");
        openProfile(account);
        assertEquals(account.name, text(R.id.userName));
        assertEquals("Adv. " + account.mobile, text(R.id.displayName));
        assertEquals(account.email, text(R.id.email));
        assertEquals(account.mobile, text(R.id.mobile));
        assertEquals("Bail and appeals", text(R.id.aboutMe));
        assertEquals("Since 2001", text(R.id.tagText));
        assertTrue(shows("check: [x] Advocate"));
        assertEquals("High Court|Family Court|", texts(view(R.id.practisingCourts)));
        assertEquals("Criminal|Tax|", texts(view(R.id.practisingCategory)));
        assertEquals("Constitutional|", texts(view(R.id.interestedIn)));

        // User type 2 means Others. Going back and reopening reloads the profile, and the court
        // and category sections are then hidden.
        saveProfile(account, "2", "", "", "6");
        host.back();
        click(R.id.profileImageView);
        assertTrue(shows("check: [x] Others"));
        assertFalse(shown(view(R.id.practisingCourtsLayout)));
        assertFalse(shown(view(R.id.practisingCategoryLayout)));
        assertEquals("Constitutional|", texts(view(R.id.interestedIn)));
    }

    @Test
    public void anEditedProfileIsStoredAndShownOnHomeAndWhenReopened() {
        Account account = newAccount();
        saveProfile(account, "1", "High Court", "2,4", "6");
        openProfile(account);
        // Edit mode lists every court and category as chips, not just the ticked ones.
        click(R.id.fab);
        assertTrue(shows("text: Motor Accidents Claims Tribunal"));
        assertTrue(shows("text: Property"));
        // Ticks toggle: court 1 adds District Court, category 3 removes Tax, leaving Criminal, and
        // interest 0 adds Civil.
        tick(R.id.practisingCourts, 1);
        tick(R.id.practisingCategory, 3);
        tick(R.id.interestedIn, 0);
        type(R.id.userName, "Renamed " + account.name);
        type(R.id.aboutMe, "Tax appeals only");
        click(R.id.fab);
        assertEquals("Your profile has been updated", ShadowToast.getTextOfLatestToast());
        assertEquals("High Court|District Court|", texts(view(R.id.practisingCourts)));
        assertEquals("Criminal|", texts(view(R.id.practisingCategory)));
        assertEquals("Constitutional|Civil|", texts(view(R.id.interestedIn)));

        JSONObject stored = userInfo(account);
        assertEquals("Renamed " + account.name, stored.optString("fname"));
        assertEquals("Tax appeals only", stored.optString("about"));
        assertEquals("[\"2\"]", stored.optJSONArray("practice_in_category").toString());
        // Ids are stored as strings, and a newly ticked interest is appended after the existing
        // one: [6] becomes [6, 1].
        assertEquals("[\"6\",\"1\"]", stored.optJSONArray("interested_in").toString());

        // Home's drawer picks up the new name after coming back.
        assertEquals(Home.class, topClass(host.back()));
        assertEquals("Renamed " + account.name, text(R.id.userName));
        click(R.id.profileImageView);
        assertEquals("Tax appeals only", text(R.id.aboutMe));
        assertEquals("High Court|District Court|", texts(view(R.id.practisingCourts)));

        // A save that touches no chip keeps the stored lists.
        click(R.id.fab);
        // Entering and leaving edit mode without touching anything must store the same user_info
        // as before.
        click(R.id.fab);
        assertEquals(stored.toString(), userInfo(account).toString());
    }

    private static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid-colour bitmap whose size alone tells which picture is shown later.
        bitmap.eraseColor(0xff336699);
        return bitmap;
    }

    private Drawable photo() {
        return ((ImageView) view(R.id.profileImageView)).getDrawable();
    }

    @Test
    public void aPhotoFromCameraOrGalleryIsUploadedAndLoadedBack() {
        Account account = newAccount();
        ProfileActivity profile = openProfile(account);
        click(R.id.fab);
        openDialog(R.id.profileImageView);
        dialogView(R.id.openCamera).performClick();
        host.settle();
        // Delivers the camera result as ACTION_IMAGE_CAPTURE does, with a thumbnail bitmap in the
        // "data" extra.
        shadowOf(profile).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, new Intent().putExtra("data", picture(40, 30)));
        host.settle();
        String first = userInfo(account).optString("profile");
        // The stored photo is a URL on the configured server's user/photo path.
        assertTrue(first, first.startsWith(System.getProperty("causelist.server") + "user/photo?"));

        assertEquals(Home.class, topClass(host.back()));
        // Home's header shows the uploaded 40×30 picture, and so does the profile once reopened.
        assertEquals(40, photo().getIntrinsicWidth());
        click(R.id.profileImageView);
        assertEquals(30, photo().getIntrinsicHeight());

        click(R.id.fab);
        openDialog(R.id.profileImageView);
        dialogView(R.id.openGallery).performClick();
        host.settle();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture(20, 20).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        // Serves the JPEG bytes for the chosen content Uri, so the activity can read the picked
        // image.
        shadowOf(app.getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(host.top()).receiveResult(new Intent(Intent.ACTION_CHOOSER), Activity.RESULT_OK, new Intent().setData(chosen));
        host.settle();
        // The gallery upload replaces the stored photo URL.
        assertNotEquals(first, userInfo(account).optString("profile"));
        host.back();
        click(R.id.profileImageView);
        assertEquals(20, photo().getIntrinsicWidth());
    }

    @Test
    public void anEmailChangeIsCheckedByTheAppThenByTheBackend() {
        Account account = newAccount(), other = newAccount();
        openProfile(account);
        click(R.id.fab);
        openDialog(R.id.email);
        // "someone@mail" fails the app's own format check with a toast, before any request is
        // made.
        submitDialog(R.id.newEmail, "someone@mail", R.id.submitEmailChange);
        assertEquals("Enter valid Email-ID", ShadowToast.getTextOfLatestToast());

        submitDialog(R.id.newEmail, other.email, R.id.submitEmailChange);
        // The backend's refusal appears as a snackbar, and the shown email is unchanged.
        assertEquals("This email is used by another account", snackbar());
        assertEquals(account.email, text(R.id.email));

        String changed = "changed" + account.email.replace("@", "@in.");
        openDialog(R.id.email);
        submitDialog(R.id.newEmail, changed, R.id.submitEmailChange);
        assertEquals(changed, text(R.id.email));
        assertEquals(changed, userInfo(account).optString("mail"));
        // Status 1 from getin shows that the new email now logs in with the old password.
        assertEquals(1, post("getin", "email", changed, "pass", account.password).optInt("status"));
    }

    @Test
    public void aMobileChangeTakesEffectOnceItsOtpIsConfirmed() {
        Account account = newAccount(), other = newAccount();
        // Fresh details give a mobile number no account uses yet.
        String mobile = newDetails().mobile;
        openProfile(account);
        click(R.id.fab);
        openDialog(R.id.mobile);
        submitDialog(R.id.newMobile, other.mobile, R.id.submitMobileChange);
        assertEquals("This mobile number is used by another account", snackbar());

        openDialog(R.id.mobile);
        submitDialog(R.id.newMobile, mobile, R.id.submitMobileChange);
        // A free number is not saved directly; the OTP screen opens first.
        assertEquals(OTPActivity.class, topClass(host.top()));
        type(R.id.otpText, "12345");
        click(R.id.otpConfirm);
        assertEquals("Invalid OTP", snackbar());
        click(R.id.otpResend);
        assertEquals("OTP sent again to " + mobile, snackbar());
        // Even after a wrong OTP and a resend, the stored mobile is still the old one.
        assertEquals(account.mobile, userInfo(account).optString("mobile"));

        type(R.id.otpText, otp(mobile));
        // A correct OTP returns to the profile with the new number.
        assertEquals(ProfileActivity.class, topClass(click(R.id.otpConfirm)));
        assertEquals(mobile, text(R.id.mobile));
        assertEquals("Mobile number updated successfully", snackbar());
        assertEquals(1, post("getin", "email", mobile, "pass", account.password).optInt("status"));
        // Login works with the new number and fails with the old one.
        assertEquals(0, post("getin", "email", account.mobile, "pass", account.password).optInt("status"));
    }
}
