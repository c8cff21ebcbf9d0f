/*
 * Robolectric tests of registration. openRegister opens RegisterActivity from the login screen,
 * fill types an account's details, and error reads a TextInputLayout's error text.
 * registerUntilOtp also ticks the terms and submits, which must reach OTPActivity; the tests then
 * resend or confirm the OTP, or go back. The app's own field checks show under each field, the
 * missing-terms message shows in a snackbar, and the expected server messages are checked as well.
 */
package com.ralbero.causelist.base.loginandregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TextInputLayout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.R;
import com.ralbero.causelist.base.Home;
import com.ralbero.causelist.base.mycases.AddCasePatternActivity;

import org.junit.Test;

public class SignUpTest extends AppTestBase {

    private void openRegister() {
        launch();
        assertEquals(RegisterActivity.class, topClass(click(R.id.register)));
    }

    private void fill(Account account) {
        type(R.id.regName, account.name);
        type(R.id.regMobile, account.mobile);
        type(R.id.regMail, account.email);
        type(R.id.regPassword, account.password);
    }

    private CharSequence error(int layout) {
        return ((TextInputLayout) view(layout)).getError();
    }

    @Test
    public void theTermsLinkOpensTheServersTermsPage() {
        openRegister();
        TextView terms = view(R.id.tvTermsLabel);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        assertEquals(System.getProperty("causelist.server") + "terms", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void fieldChecksShowTheAppsOwnMessages() {
        openRegister();
        // Each field fails its own check: the name "Ann" has 3 characters against the minimum of
        // 4, "98765" is rejected as a mobile, "ann@mail" as an email, and the password is left
        // empty.
        type(R.id.regName, "Ann");
        type(R.id.regMobile, "98765");
        type(R.id.regMail, "ann@mail");
        click(R.id.btnRegister);
        assertEquals("Minimum 4 characters Required", error(R.id.nameInput));
        assertEquals("Invalid Mobile number", error(R.id.mobileInput));
        assertEquals("Invalid email ID", error(R.id.mailInput));
        assertEquals("Password required", error(R.id.passwordInput));
        assertEquals(RegisterActivity.class, topClass(host.top()));

        // Valid details clear the field errors, but registration still stops because the terms are
        // not ticked.
        fill(newDetails());
        click(R.id.btnRegister);
        assertNull(error(R.id.nameInput));
        assertEquals("Agree to our terms to continue", snackbar());
        assertEquals(RegisterActivity.class, topClass(host.top()));
    }

    /** Fills in new details, ticks the terms and registers, which opens the OTP screen. */
    private Account registerUntilOtp() {
        Account account = newDetails();
        openRegister();
        fill(account);
        ((CheckBox) view(R.id.termsCheck)).setChecked(true);
        assertEquals(OTPActivity.class, topClass(click(R.id.btnRegister)));
        return account;
    }

    @Test
    public void signUpConfirmsTheOtpAndOpensHome() {
        Account account = registerUntilOtp();
        // Resending must show the mobile in its message and leave an OTP the server can return.
        click(R.id.otpResend);
        assertEquals("OTP sent again to " + account.mobile, snackbar());
        assertNotNull(otp(account.mobile));

        type(R.id.otpText, otp(account.mobile));
        assertEquals(AddCasePatternActivity.class, topClass(click(R.id.otpConfirm)));
        assertEquals(Home.class, topClass(host.back()));
        assertNotNull(pref("userId"));
        // The new account can sign in with its mobile as the login id.
        assertEquals(1, post("getin", "email", account.mobile, "pass", account.password).optInt("status"));
    }

    @Test
    public void anAddressWithSubDomainsDigitsHyphensAndCapitalsIsTaken() {
        Account account = newDetails();
        openRegister();
        fill(account);
        // The address mixes capitals, digits, a hyphen and several sub-domains, and it is still
        // accepted.
        type(R.id.regMail, "Adv." + account.mobile + "@Mail.Example-2.co.in");
        ((CheckBox) view(R.id.termsCheck)).setChecked(true);
        assertEquals(OTPActivity.class, topClass(click(R.id.btnRegister)));
    }

    @Test
    public void backOnTheOtpScreenCancelsTheRegistration() {
        registerUntilOtp();
        // Back from the OTP screen returns to registration with its fields kept, so registering
        // again reaches OTPActivity without retyping.
        assertEquals(RegisterActivity.class, topClass(host.back()));
        assertEquals(OTPActivity.class, topClass(click(R.id.btnRegister)));
    }
}
