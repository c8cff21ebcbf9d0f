/*
 * Tests of the password reset. The test enters the mobile, requests an OTP, reads it from the
 * server with otp, and sends a new password. A correct OTP returns to login, where the old
 * password fails and the new one works. A wrong OTP stays on the reset screen and leaves the old
 * password valid.
 */
package com.ralbero.causelist.base.loginandregister;

import static org.junit.Assert.assertEquals;

import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.R;
import com.ralbero.causelist.base.Home;
import com.ralbero.causelist.base.mycases.AddCasePatternActivity;

import org.junit.Test;

public class PasswordResetActivityTest extends AppTestBase {

    @Test
    public void newPasswordReplacesTheOldOne() {
        Account account = newAccount();
        launch();
        assertEquals(PasswordResetActivity.class, topClass(click(R.id.resetPassword)));
        type(R.id.resetMobile, account.mobile);
        click(R.id.resetGetOtp);
        type(R.id.resetOtp, otp(account.mobile));
        type(R.id.resetNewPassword, "changed2");
        // A confirmed reset returns to LoginActivity, where the rest of the test signs in.
        assertEquals(LoginActivity.class, topClass(click(R.id.resetConfirm)));

        type(R.id.userName, account.email);
        type(R.id.password, account.password);
        click(R.id.signIn);
        assertEquals("Invalid login or password", snackbar());
        type(R.id.password, "changed2");
        assertEquals(AddCasePatternActivity.class, topClass(click(R.id.signIn)));
        assertEquals(Home.class, topClass(host.back()));
    }

    @Test
    public void aWrongOtpKeepsTheOldPassword() {
        Account account = newAccount();
        start(PasswordResetActivity.class);
        type(R.id.resetMobile, account.mobile);
        click(R.id.resetGetOtp);
        String otp = otp(account.mobile);
        // Picks a code that always differs from the real one: "111111" when the OTP happens to be
        // "000000", else "000000".
        type(R.id.resetOtp, otp.equals("000000") ? "111111" : "000000");
        type(R.id.resetNewPassword, "changed2");
        assertEquals(PasswordResetActivity.class, topClass(click(R.id.resetConfirm)));
        assertEquals("Invalid OTP", snackbar());
        // A getin status of 1 shows the server still accepts the old password.
        assertEquals(1, post("getin", "email", account.email, "pass", account.password).optInt("status"));
    }
}
