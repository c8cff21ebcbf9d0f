/*
 * Collects a name, mobile number, email and password, checks them locally and sends a registration
 * request. When the request succeeds it opens OTPActivity, and once that screen returns RESULT_OK
 * it logs in with the same mobile number and password. A successful login stores the user id and
 * credentials in SharedPref, starts three background fetches (courts, categories, forum
 * categories) that cache their results, and opens Home without waiting for them. The entered
 * values stay in fields between attemptRegister and loginRequest, so login depends on
 * attemptRegister having run earlier in the same instance.
 */
package com.ralbero.causelist.base.loginandregister;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ralbero.causelist.R;
import com.ralbero.causelist.base.AppController;
import com.ralbero.causelist.base.Home;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.CategoriesApi;
import com.ralbero.causelist.model.CourtListApi;
import com.ralbero.causelist.model.LoginApi;
import com.ralbero.causelist.model.forumfeed_model.ForumCategoryList;
import com.ralbero.causelist.support.Validator;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.ServerRequestApi;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.Utils;
import com.ralbero.causelist.toolbox.ViewAnimator;
import com.ralbero.causelist.view.CustomChromeTab;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity {
   @Inject
   RequestInterface requestInterface;
   @Inject
   SharedPref sharedPref;
   @Inject
   AppController appController;
   @Inject
   CustomChromeTab customChromeTab;
   /**
    * Shared by the register and login requests: each shows it before enqueuing, and every callback
    * path of those two requests dismisses it.
    */
   CustomProgressDialog customProgressDialog;
   private LoginApi loginApi;
   private EditText nameView, mobileView, mailView, passwordView;
   /**
    * Snapshot of the form taken by attemptRegister; loginRequest reuses mobile and password after
    * the OTP screen returns, so editing the form in between does not change what is sent at login.
    */
   private String name, mobile, mail, password;
   private TextInputLayout nameHint, mobileHint, mailHint, passwordHint;
   private ToggleButton passwordVisibility;
   private LinearLayout registerContainer;
   private Button registerButton;
   private TextView termsText;
   private Activity activity;
   private Context context;
   private CheckBox termsCheck;

   @Override
   protected void onCreate (Bundle savedInstanceState) {
      super.onCreate (savedInstanceState);
      AnalyticsUtilities.TrackScreen (this, AnalyticsUtilities.S_REGISTER);
      context = this;
      activity = this;
      // Injection must come before any use of requestInterface, sharedPref, appController or
      // customChromeTab, and none of them is touched before this line.
      Injector.getRootComponent ().inject (this);
      // The findViewById lookups below only find views after the layout has been set here.
      setContentView (R.layout.activity_register);
      customProgressDialog = new CustomProgressDialog (context);
      Toolbar toolbar = (Toolbar) findViewById (R.id.toolbar);
      setSupportActionBar (toolbar);
      registerContainer = (LinearLayout) findViewById (R.id.registerContainer);
      nameHint = (TextInputLayout) findViewById (R.id.nameInput);
      mobileHint = (TextInputLayout) findViewById (R.id.mobileInput);
      mailHint = (TextInputLayout) findViewById (R.id.mailInput);
      passwordHint = (TextInputLayout) findViewById (R.id.passwordInput);
      nameView = (EditText) findViewById (R.id.regName);
      mobileView = (EditText) findViewById (R.id.regMobile);
      mailView = (EditText) findViewById (R.id.regMail);
      passwordView = (EditText) findViewById (R.id.regPassword);
      termsCheck = (CheckBox) findViewById (R.id.termsCheck);
      passwordVisibility = (ToggleButton) findViewById (R.id.passwordToggle);
      registerButton = (Button) findViewById (R.id.btnRegister);
      // animateViews adds registerButton to its list, so it has to run after the button is looked
      // up just above.
      animateViews ();
      // Each watcher hides its field's error as soon as the user types into it again.
      watchText (nameView);
      watchText (mobileView);
      watchText (mailView);
      watchText (passwordView);
      ////////////////Onclick Handlers/////////////////////
      registerButton.setOnClickListener (new View.OnClickListener () {
         @Override
         public void onClick (View view) {
            attemptRegister ();
         }
      });
      passwordVisibility.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener () {
         @Override
         public void onCheckedChanged (CompoundButton compoundButton, boolean b) {
            if (b) {
               // A null transformation shows the raw characters, and putting
               // PasswordTransformationMethod back masks them again.
               passwordView.setTransformationMethod (null);
            } else {
               passwordView.setTransformationMethod (new PasswordTransformationMethod ());
            }
         }
      });
      SpannableString ss = new SpannableString (getString (R.string.labelAcceptTerms));
      ClickableSpan clickableSpan = new ClickableSpan () {
         @Override
         public void onClick (View textView) {
            customChromeTab.setAttributes (context, ServerRequestApi.TERMS).launch ();
         }

         @Override
         public void updateDrawState (TextPaint ds) {
            super.updateDrawState (ds);
            // Drops the default link underline and tints the clickable part in the accent colour
            // instead.
            ds.setUnderlineText (false);
            ds.setColor (ContextCompat.getColor (context, R.color.colorAccent));
         }
      };
      // The span covers characters 27 to 42 of labelAcceptTerms, so if that string changes, these
      // indices must move with it; a string shorter than 43 characters makes setSpan throw
      // IndexOutOfBoundsException.
      ss.setSpan (clickableSpan, 27, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      termsText = (TextView) findViewById (R.id.tvTermsLabel);
      termsText.setText (ss);
      // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
      termsText.setMovementMethod (LinkMovementMethod.getInstance ());
      // Colour drawn behind the link while it is being pressed.
      termsText.setHighlightColor (ContextCompat.getColor (context, R.color.colorAccent));
   }

   /**
    * Slides in the card, the terms row and the button one after another. registerButton must already be
    * looked up before this runs, which onCreate does.
    */
   void animateViews () {
      ArrayList<View> animate = new ArrayList<View> ();
      animate.add (findViewById (R.id.cardView));
      animate.add (findViewById (R.id.termsContainer));
      animate.add (registerButton);
      ViewAnimator.fadeInRegister (animate, getResources ().getInteger (R.integer.anim_start), 100);
   }

   /**
    * Validates all four fields in one pass so every error shows at once, then sends the
    * registration only if every field passes and the terms box is ticked.
    */
   void attemptRegister () {
      nameHint.setError (null);
      mobileHint.setError (null);
      mailHint.setError (null);
      passwordHint.setError (null);
      //Get values from text views
      name = nameView.getText ().toString ();
      mobile = mobileView.getText ().toString ();
      mail = mailView.getText ().toString ();
      password = passwordView.getText ().toString ();
      // Checks run from password back to name, and each failure overwrites focusView, so focus
      // lands on the last failing check. For example, an empty password plus the name "Bob" shows
      // both errors and focuses the name field.
      boolean cancel = false;
      View focusView = null;
      if (TextUtils.isEmpty (password)) {
         passwordHint.setErrorEnabled (true);
         passwordHint.setError ("Password required");
         focusView = passwordView;
         cancel = true;
      }
      if (TextUtils.isEmpty (mail)) {
         mailHint.setErrorEnabled (true);
         mailHint.setError ("Email ID required");
         focusView = mailView;
         cancel = true;
      } else if (!Validator.validate (mail, Validator.MAIL)) {
         mailHint.setErrorEnabled (true);
         mailHint.setError ("Invalid email ID");
         focusView = mailView;
         cancel = true;
      }
      if (TextUtils.isEmpty (mobile)) {
         mobileHint.setErrorEnabled (true);
         mobileHint.setError ("Mobile number required");
         focusView = mobileView;
         cancel = true;
      } else if (mobile.length () < 10) {
         mobileHint.setErrorEnabled (true);
         mobileHint.setError ("Invalid Mobile number");
         focusView = mobileView;
         cancel = true;
      }
      if (TextUtils.isEmpty (name)) {
         nameHint.setErrorEnabled (true);
         nameHint.setError ("Name required");
         focusView = nameView;
         cancel = true;
      } else if (name.length () < 4) {
         nameHint.setErrorEnabled (true);
         nameHint.setError ("Minimum 4 characters Required");
         focusView = nameView;
         cancel = true;
      }
      // The terms box is consulted only once every field is valid, so its Snackbar never appears
      // together with field errors.
      if (cancel) {
         focusView.requestFocus ();
      } else if (!termsCheck.isChecked ()) {
         Snackbar.make (activity.findViewById (android.R.id.content), "Agree to our terms to continue", Snackbar.LENGTH_LONG).show ();
      } else {
         customProgressDialog.show ();
         requestInterface.getCauselistRegister (name, mobile, mail, password, "1").enqueue (new retrofit2.Callback<ResponseBody> () {
            @Override
            public void onResponse (Call<ResponseBody> call, Response<ResponseBody> response) {
               customProgressDialog.dismiss ();
               // Retrofit returns a null body for non-2xx responses, so HTTP errors also end up
               // here as a connection error.
               if (response.body () == null) {
                  Toast.makeText (context, getString (R.string.connectionError), Toast.LENGTH_SHORT).show ();
                  return;
               }
               try {
                  // The body is read once as a string and parsed as JSON with an int "status" and
                  // a string "message"; a missing key throws JSONException, which is only printed,
                  // so the user gets no message.
                  JSONObject responseObject = new JSONObject (response.body ().string ());
                  int status = responseObject.getInt ("status");
                  String message = responseObject.getString ("message");
                  // The code treats status 1 as an accepted registration and moves on to OTP
                  // confirmation; for any other status the server's message is shown as it is.
                  if (status == 1) {
                     // REGISTER_CONFIRM_OTP must match the case in onActivityResult. That case is
                     // what triggers the automatic login after the OTP is confirmed.
                     startActivityForResult (new Intent (context, OTPActivity.class)
                        .setAction ("action.OTP.Register")
                        .putExtra ("extra.Mobile", mobile)
                        .putExtra ("extra.Mail", mail)
                        .putExtra ("extra.Password", password), Utils.REGISTER_CONFIRM_OTP);
                  } else {
                     Snackbar.make (activity.findViewById (android.R.id.content), message, Snackbar.LENGTH_LONG).show ();
                  }
               } catch (JSONException e) {
                  e.printStackTrace ();
               } catch (IOException e) {
                  e.printStackTrace ();
               }

            }

            @Override
            public void onFailure (Call<ResponseBody> call, Throwable t) {
               t.printStackTrace ();
               customProgressDialog.dismiss ();
               Toast.makeText (context, getString (R.string.connectionError), Toast.LENGTH_SHORT).show ();
            }
         });
      }
   }

   /**
    * The view's id is captured in a final local so the anonymous watcher knows which
    * TextInputLayout to clear; ids other than the four form fields fall through the switch and
    * nothing happens.
    */
   void watchText (EditText editText) {
      final int editTextId = editText.getId ();
      editText.addTextChangedListener (new TextWatcher () {
         @Override
         public void beforeTextChanged (CharSequence charSequence, int i, int i1, int i2) {
         }

         @Override
         public void onTextChanged (CharSequence charSequence, int i, int i1, int i2) {
            switch (editTextId) {
               case R.id.regName:
                  // Turning error mode off hides the message, and attemptRegister turns it back on
                  // before setting a new error.
                  nameHint.setErrorEnabled (false);
                  break;
               case R.id.regMobile:
                  mobileHint.setErrorEnabled (false);
                  break;
               case R.id.regMail:
                  mailHint.setErrorEnabled (false);
                  break;
               case R.id.regPassword:
                  passwordHint.setErrorEnabled (false);
                  break;
            }
         }

         @Override
         public void afterTextChanged (Editable editable) {
         }
      });
   }

   @Override
   protected void onActivityResult (int requestCode, int resultCode, Intent data) {
      super.onActivityResult (requestCode, resultCode, data);
      // Only a successful result from REGISTER_CONFIRM_OTP leads to login. Cancelling the OTP
      // screen leaves the user on this screen.
      if (resultCode == RESULT_OK) {
         switch (requestCode) {
            case Utils.REGISTER_CONFIRM_OTP:
               loginRequest ();
               break;
         }
      }
   }

   /**
    * Logs in with the mobile number and password kept from attemptRegister, with the mobile number
    * serving as the login id.
    */
   void loginRequest () {
      customProgressDialog.show ();
      requestInterface.getCauselistLogin (mobile, password, "", "1").enqueue (new retrofit2.Callback<LoginApi> () {
         @Override
         public void onResponse (Call<LoginApi> call, Response<LoginApi> response) {
            loginApi = response.body ();
            customProgressDialog.dismiss ();
            if (loginApi == null) {
               Toast.makeText (context, getString (R.string.connectionError), Toast.LENGTH_SHORT).show ();
               return;
            }
            if (loginApi.getStatus () == 1) {
               // Saves the user id, the mobile number (under the key userEmail) and the password
               // together under the CAUSELIST preference name.
               HashMap<String, String> map = new HashMap<String, String> ();
               map.put ("userId", loginApi.getSid ());
               map.put ("userEmail", mobile);
               map.put ("userPassword", password);
               sharedPref.save (context, "CAUSELIST", map);
               Log.e ("LOG", "Retrofit Response: " + loginApi.getMessage ());
               // Courts use the user id read back from preferences, while categories and forum
               // categories use the sid from the response. All three requests run concurrently and
               // Home opens right after they are enqueued, so Home can start before their results
               // are stored.
               getCauselistCourts (sharedPref.getValue (context, "CAUSELIST", "userId"));
               getCauselistCategory (loginApi.getSid ());
               getForumCategory (loginApi.getSid ());
               startActivity (new Intent (context, Home.class));
            } else {
               // After a rejected login the server message is shown and LoginActivity is opened so
               // the user can sign in from there.
               Snackbar.make (activity.findViewById (android.R.id.content), loginApi.getMessage (), Snackbar.LENGTH_LONG).show ();
               startActivity (new Intent (context, LoginActivity.class));
            }
         }

         @Override
         public void onFailure (Call<LoginApi> call, Throwable t) {
            t.printStackTrace ();
            customProgressDialog.dismiss ();
            Toast.makeText (context, getString (R.string.connectionError), Toast.LENGTH_SHORT).show ();
         }
      });

   }

   void getCauselistCourts (String uid) {
      requestInterface.getCauselistCourts (uid).enqueue (new retrofit2.Callback<CourtListApi> () {
         @Override
         public void onResponse (Call<CourtListApi> call, Response<CourtListApi> response) {
            // A null body and a status other than 1 both count as failure and show the same
            // Snackbar.
            if (response.body () != null && response.body ().getStatus () == 1) {
               // The court list is kept in memory on AppController and also saved to preferences
               // under CAUSELIST_COURTS.
               appController.courtList = response.body ().getCourtList ();//Save court list
               sharedPref.saveCourts (context, "CAUSELIST_COURTS",
                  response.body ().getCourtList ());
               Snackbar.make (activity.findViewById (android.R.id.content), "Success", -1);
            } else {
               Snackbar.make (activity.findViewById (android.R.id.content), "Cannot fetch content", Snackbar.LENGTH_LONG).show ();
            }
         }

         @Override
         public void onFailure (Call<CourtListApi> call, Throwable t) {
            t.printStackTrace ();
         }
      });
   }

   void getCauselistCategory (String uid) {
      requestInterface.getCauselistCategory (uid).enqueue (new retrofit2.Callback<CategoriesApi> () {
         @Override
         public void onResponse (Call<CategoriesApi> call, Response<CategoriesApi> response) {
            if (response.body () == null) {
               return;
            }
            // The whole response is kept on AppController, but only its category list is written
            // to preferences; a null body or a failed call leaves both untouched.
            appController.categoriesApi = response.body ();
            sharedPref.saveCategories (context, "categories", response.body ().getCategoryList ());
         }

         @Override
         public void onFailure (Call<CategoriesApi> call, Throwable t) {
            t.printStackTrace ();
         }
      });
   }

   void getForumCategory (String userId) {
      // The second argument is sent as the string "0".
      requestInterface.getCauselistForumCategories (userId,0+"").enqueue(new retrofit2.Callback<ForumCategoryList>() {
         @Override
         public void onResponse(Call<ForumCategoryList> call, Response<ForumCategoryList> response) {
            if (response.body () == null) {
               return;
            }
            Log.i("ForumCategoryList"," "+response.body().toString());
            // Only a null body is filtered out; the response is stored as received, with no status
            // check.
            sharedPref.saveForumCategories(context,response.body());
         }

         @Override
         public void onFailure(Call<ForumCategoryList> call, Throwable t) {
            t.printStackTrace();
         }
      });

   }
}
