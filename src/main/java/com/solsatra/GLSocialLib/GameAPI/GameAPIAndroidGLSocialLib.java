/*
 * Connects a native game engine to Google Play games services and Google+ on Android: the engine
 * calls static methods to sign in, read the player's name, id, avatar or tokens, open leaderboards
 * and achievements, share posts and load friend lists, and every outcome comes back through the
 * native callbacks declared at the end. The constructor must run first, because it stores the
 * activity and layout in static fields that every other method reads, and GetGameHelper builds the
 * shared helper from that activity on first use. Work that touches views or starts activities is
 * posted to the UI thread. Asynchronous answers arrive through ResultCallbacks, onActivityResult
 * and the helper's sign-in callbacks, which use the static request flags to choose what the engine
 * is told. A +1 button can be placed in the layout, and its state is judged by sampling its pixels
 * after a short delay.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusOneButton;
import com.google.android.gms.plus.PlusShare;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.ralvitec.disneymagickingdoms.GLUtils.SUtils;
import com.ralvitec.disneymagickingdoms.PackageUtils.AndroidUtils;
import com.ralvitec.disneymagickingdoms.PackageUtils.PermissionPlugin;
import com.ralvitec.disneymagickingdoms.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the helper's listener so that sign-in results from GameHelper land in
 * onSignInSucceeded and onSignInFailed. Almost all state is static, so one instance (the one
 * stored in s_instance) serves the whole process.
 */
public class GameAPIAndroidGLSocialLib implements GameHelper.GameHelperListener {
    /**
     * Set by the constructor and passed to GameHelper.setup as the sign-in listener, so
     * InitGameAPI needs the constructor to have run.
     */
    public static GameAPIAndroidGLSocialLib s_instance = null;
    /**
     * Both managers are fetched once when the class loads; the wrapper methods below only forward
     * to them and turn their exceptions into failure callbacks.
     */
    static LeaderboardManager mLeaderboardManager = LeaderboardManager.getInstance();
    static AchievementManager mAchievementManager = AchievementManager.getInstance();

    /**
     * Creates the helper lazily from mGameActivity, so a call made before the constructor has
     * stored the activity builds a helper with a null activity. Later calls return the same
     * instance until the process ends, because nothing here resets mHelper.
     */
    public static GameHelper GetGameHelper() {
        if(mHelper == null) {
            ConsoleAndroidGLSocialLib.Log_Debug("GameAPIAndroidGLSocialLib create a new GameHelper");
            mHelper = new GameHelper(mGameActivity);
        }
        return mHelper;
    }

    /**
     * Stores the activity and the layout in statics shared by every method and registers itself as
     * s_instance. The layout is cast to RelativeLayout, so passing any other ViewGroup throws
     * ClassCastException here.
     */
    public GameAPIAndroidGLSocialLib(Activity activity, ViewGroup frame_layout) {
        ConsoleAndroidGLSocialLib.Log_Debug("Google: GameAPIAndroidGLSocialLib constructor");

        mGameActivity = activity;
        s_instance = this;
        sFrameLayout = (RelativeLayout)frame_layout;

        // Check debug flags
        String qaLinkFlag = SUtils.getOverriddenSetting(AndroidUtils.RetrieveDataPath() + "/qaTestingConfigs.txt", "USE_GP_TEST_LINK");
        // The share link changes only when the QA config file exists and its USE_GP_TEST_LINK
        // entry is exactly "1"; a missing file or any other value keeps the default mShopUrl.
        if (qaLinkFlag != null) {
            if (qaLinkFlag.equals("1")) {
                mShopUrl = "https://market.android.com/details?id=com.solsatra.android.ANMP.GloftDYHM";
            }
        }
    }

    /**
     * Returns true when a button already exists or was just built, and false only when the
     * PlusOneButton constructor throws. A failed attempt leaves mPlusOneButton null, so the next
     * call tries again. It uses the application context, so the button does not hold the activity.
     */
    public static boolean TryCreatePlusOneButton() {
        boolean init_success = true;

        if (mPlusOneButton == null) {
            try {
                mPlusOneButton = new PlusOneButton(mGameActivity.getApplicationContext());
            } catch (Exception e) {
                ConsoleAndroidGLSocialLib.Log_Debug("Failed to init PlusOneButton, exception: " + e.toString());
                init_success = false;
            }
        }

        return init_success;
    }

    /**
     * Engine-facing entry point; the view work must run on the UI thread, so it is posted there
     * and only the X and Y position are passed on.
     */
    public static void ShowPlusOneButton(int X, int Y, int Width, int Height) {

        mGameActivity.runOnUiThread(new Runnable() {
            final int local_X;
            final int local_Y;
            final int local_Height;
            final int local_Width;
            {
                this.local_X = X;
                this.local_Y = Y;
                this.local_Height = Height;
                this.local_Width = Width;
            }
            public void run() {
                insideShowPlusOneButton(this.local_X, this.local_Y);
            }
        });

    }

    /**
     * Must run on the UI thread with mPlusOneButton already created by TryCreatePlusOneButton. If
     * the button is null, the first call throws and the exception is only logged. The link is
     * built from the running package name and kept in sOneButtonLink so onResume can initialize
     * the button again with the same link.
     */
    public static void insideShowPlusOneButton(int x, int y){
        try {
            mPlusOneButton.setOnPlusOneClickListener(sPlusOneListener);
            sOneButtonLink = "https://market.android.com/details?id=" + mGameActivity.getPackageName();
            ConsoleAndroidGLSocialLib.Log_Debug("Google:  mPlusOneButton.initialize - link = " + sOneButtonLink);

            mPlusOneButton.initialize(sOneButtonLink, sPlusOneListener);


            ConsoleAndroidGLSocialLib.Log_Debug("Google: GameAPIAndroidGLSocialLib ShowPlusOneButton");
            // The button counts as visible from here on, so GetPlusOneButtonStatus starts
            // returning the sampled state instead of INVISIBLE.
            canViewOneButton = true;

            if (sFrameLayout != null) {
                // Removing the button before adding it keeps repeated calls from failing: a view
                // that already has a parent cannot be added a second time.
                sFrameLayout.removeViewInLayout(mPlusOneButton);
                sFrameLayout.addView(mPlusOneButton);
            }
            else {
                ConsoleAndroidGLSocialLib.Log_Debug("GameAPIAndroidGLSocialLib - insideShowPlusOneButton: sFrameLayout is null!");
            }

            // The params come from the RelativeLayout the button was just added to, and the
            // margins place its top-left corner at (x, y) in that layout's pixels.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPlusOneButton.getLayoutParams();
            layoutParams.leftMargin = x;
            layoutParams.topMargin  = y;

            mPlusOneButton.setLayoutParams(layoutParams);
            // The state is marked UNKNOWN until the delayed pixel check in
            // refreshPlusOneButtonStatus replaces it.
            mPlusButtonState = PLUS_ONE_STATUS_UNKNOWN;
            refreshPlusOneButtonStatus();

        } catch (Exception e) {
            ConsoleAndroidGLSocialLib.Log_Debug("Google: Error on initialize mPlusOneButton: " + e.toString());
        }
    }

    /**
     * Only clears the visibility flag, on the UI thread; the view stays in the layout, and only
     * the status reported to the engine changes to INVISIBLE.
     */
    public static void HidePlusOneButton(){

        mGameActivity.runOnUiThread(new Runnable() {

            public void run() {
                ConsoleAndroidGLSocialLib.Log_Debug("Google: GameAPIAndroidGLSocialLib HidePlusOneButton");
                canViewOneButton = false;
            }
        });
    }


    /**
     * Polled by the engine. While canViewOneButton is false it always returns
     * PLUS_ONE_STATUS_INVISIBLE (2); otherwise it returns the last cached state, which can be
     * NOT_CHECKED (-1), NOT_LIKED (0), LIKED (1), UNKNOWN (3) or whatever the click listener
     * stored.
     */
    public static int GetPlusOneButtonStatus() {

        long timeStamp = System.currentTimeMillis();
        ConsoleAndroidGLSocialLib.Log_Debug("Google: GameAPIAndroidGLSocialLib timestamp = " + timeStamp + " IsVoted = " + mPlusButtonState);

        if (!canViewOneButton) {
            return PLUS_ONE_STATUS_INVISIBLE;
        } else {
            return mPlusButtonState;
        }
    }

    /**
     * The Handler binds to the calling thread's Looper, so this must be called from a thread that
     * has one; the callers here run it on the UI thread. A fresh Timer waits mDefaultRetryTime
     * milliseconds (500 by default), and the check is then posted back to the Handler so the view
     * is read on that thread and not on the Timer thread.
     */
    public static void refreshPlusOneButtonStatus() {
        ConsoleAndroidGLSocialLib.Log_Debug("Google: GameAPIAndroidGLSocialLib refreshPlusOneButtonStatus");
        final Handler handler = new Handler();
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        // A button that exists but is not on screen is recorded as INVISIBLE
                        // without sampling; a null button goes to IsButtonVoted, which then
                        // returns UNKNOWN.
                        if (mPlusOneButton != null && !mPlusOneButton.isShown()) {
                            mPlusButtonState = PLUS_ONE_STATUS_INVISIBLE;
                        }
                        else{
                            mPlusButtonState = IsButtonVoted();
                        }
                    }
                });
            }
        };
        timer.schedule(task, mDefaultRetryTime);
    }

    /**
     * Guesses whether the button shows the +1 as given by reading its drawing cache: pixels whose
     * red, green and blue values are equal count as gray. For a 100 by 20 button with 700 gray
     * pixels, 700 / 2000 * 100 = 35%, which is under 40, so it returns LIKED; 1200 gray pixels
     * give 60% and NOT_LIKED. A missing inner view, a throwing cache build, or any exception while
     * sampling (for example a null bitmap) leaves the result at UNKNOWN.
     */
    public static int IsButtonVoted()
    {
        int status = PLUS_ONE_STATUS_UNKNOWN;
        try {
                View inner_view = getPlusOneButtonView(mPlusOneButton);
                if(inner_view == null)
                    return status;
                Bitmap bmap;
                try {
                    inner_view.buildDrawingCache();
                    bmap = inner_view.getDrawingCache();
                } catch (Exception e) {
                    return status;
                }

                int gray = 0;
                int width = bmap.getWidth();
                int height = bmap.getHeight();

                for(int i=0; i<height; i++)
                    for(int j=0; j<width; j++) {
                        int pixel = bmap.getPixel(j, i);
                        // get red value
                        int red = Color.red(pixel);
                        // get green value
                        int green = Color.green(pixel);
                        // get blue value
                        int blue = Color.blue(pixel);
                        // count all the gray pixels
                        if (red == green && red == blue) {
                            gray++;
                        }
                    }

                // The cast makes this float division. With a zero-size bitmap and no gray pixels
                // the result is NaN, which fails the < 40 test and gives NOT_LIKED.
                float percentage = (float) gray / ( width * height) * 100;

                ConsoleAndroidGLSocialLib.Log_Debug("Google:  IsVoted 7 " + percentage + "%");

                if (percentage < 40) {
                    status = PLUS_ONE_STATUS_LIKED;
                    ConsoleAndroidGLSocialLib.Log_Major_Error("Google:  IsVoted status = PLUS_ONE_STATUS_LIKED");
                }
                else {
                    status = PLUS_ONE_STATUS_NOT_LIKED;
                    ConsoleAndroidGLSocialLib.Log_Major_Error("Google:  IsVoted status = PLUS_ONE_STATUS_NOT_LIKED");
                }
        } catch (Exception e) {
            ConsoleAndroidGLSocialLib.Log_Major_Error("Google:  IsVoted 8");
        }

        return status;
    }

    /**
     * Walks the children in order. At each level it either returns the first direct Button child
     * or descends into the first child that is a ViewGroup and stops there, so Buttons that come
     * after that ViewGroup are never checked. It returns null when nothing matches, and any
     * exception is swallowed with the same null result.
     */
    static View getPlusOneButtonView(ViewGroup vg) {
        View inner_view = null;

        try{

            int size = vg.getChildCount();
            for (int i = 0; i < size; i++) {
                View v = vg.getChildAt(i);
                if (v instanceof ViewGroup) {
                    inner_view = getPlusOneButtonView((ViewGroup) v);
                    break;
                }
                else {
                    if (v instanceof Button) {
                        inner_view = v;
                        break;
                    }
                }
            }

        }
        catch(Exception e){
        }

        return inner_view;
    }


    /**
     * Receives clicks from the +1 button. When the click brings no intent, the engine is told
     * about the +1 at once; otherwise the "pendingPlusOne" extra (0 when absent) becomes the
     * cached state, and the engine is told only when it is above zero.
     */
    public static PlusOneButton.OnPlusOneClickListener sPlusOneListener = new PlusOneButton.OnPlusOneClickListener(){
        public void onPlusOneClick(android.content.Intent data){
            ConsoleAndroidGLSocialLib.Log_Debug("Google: onPlusOneButton()");

            // Performs the callback to the engine
            if (data == null) {
                ConsoleAndroidGLSocialLib.Log_Debug("Google: onPlusOneButton() data is null");
                nativeGameAPIDidPlusOneButton();
            } else {
                int extra = data.getIntExtra("pendingPlusOne", 0);
                mPlusButtonState = extra;
                ConsoleAndroidGLSocialLib.Log_Debug("Google: onPlusOneButton()" + "extra=" + extra);

                if (extra > 0) {
                    nativeGameAPIDidPlusOneButton();
                }
            }
        }
    };

    // The current API's monitored clients
    protected static int mRequestedClients = 0;
    private static boolean isAvatarRequest = false;
    /**
     * These flags are read by GetPlusOneButtonStatus, insideShowPlusOneButton and onResume;
     * canViewOneButton is what turns the status from INVISIBLE into the sampled value.
     */
    public static boolean isLogged = false;
    public static boolean canViewOneButton = false;
    public static String sOneButtonLink = "";
    /**
     * Starts at NOT_CHECKED (-1) until the button is first shown or clicked.
     */
    public static int mPlusButtonState = GameAPIAndroidGLSocialLib.PLUS_ONE_STATUS_NOT_CHECKED;
    /**
     * Delay in milliseconds before refreshPlusOneButtonStatus samples the button, which gives the
     * button time to draw its state.
     */
    public static int mDefaultRetryTime = 500;
    public static RelativeLayout sFrameLayout = null;
    // A few information about the currently signed in user
    private static Person currentPerson = null;

    /**
     * Created only through GetGameHelper; IsLoggedIn reads it directly so that checking login
     * never creates the helper.
     */
    protected static GameHelper mHelper = null;
    static PlusOneButton mPlusOneButton = null;

    /**
     * Client bits; CLIENT_ALL equals CLIENT_GAMES | CLIENT_PLUS (1 | 2 = 3).
     */
    public static final int CLIENT_GAMES = 1;
    public static final int CLIENT_PLUS = 2;
    public static final int CLIENT_ALL = 3;

    /**
     * Request codes that onActivityResult switches on; each activity started here uses one of them
     * so that its result can be routed back.
     */
    public static final int REQUEST_ACHIEVEMENTS = 1001;
    public static final int REQUEST_LEADEARBOARD = 1002;
    public static final int POST_ON_PAGE = 1004;
    public static final int PLUS_ONE_REQUEST_CODE = 1005;
    public static final int OPEN_BROWSER = 1006;
    public static final int FAILED_SIGN_IN = 9001;
    public static final int RC_UNUSED = 9002;


    /**
     * +1 states reported to the engine. The values are part of the contract with native code, so
     * changing them changes what the engine receives.
     */
    public static final int PLUS_ONE_STATUS_LIKED = 1;
    public static final int PLUS_ONE_STATUS_NOT_LIKED = 0;
    public static final int PLUS_ONE_STATUS_UNKNOWN = 3;
    public static final int PLUS_ONE_STATUS_NOT_CHECKED = -1;
    public static final int PLUS_ONE_STATUS_INVISIBLE = 2;

    /**
     * Accumulates friend entries as JSON objects with id, name and an optional picture. GetFriends
     * and GetUserData share it, and each replaces it with a new array when it starts.
     */
    static JSONArray s_userData = null;
    //url to include in the shared link
    private static String mShopUrl = "https://market.android.com/details?id=com.ralvitec.disneymagickingdoms";

    /**
     * When set, the sign-in callbacks only clear it and send nothing to the engine, so a reconnect
     * on resume does not answer a request the engine never made.
     */
    private static boolean sIsConnectingOnResume = false;

    // Auth request state flags
    static boolean sAuthRequestIsCalling = false;
    static boolean sInitRequestIsCalling = false;
    static boolean sLoginRequestIsCalling = false;

    /**
     * Opaque bytes set through SetData and passed unchanged as the rawData argument of every
     * nativeGameAPICompleteWithData call in this class.
     */
    static byte[] mRawData;


    /**
     * Must be called before the getters and share methods, because they branch on these bits;
     * InitGameAPI does not set them.
     */
    public static void SetRequestedClients(int clients) {
        mRequestedClients = clients;
    }

    /**
     * Builds the client mask from the flags and sets up the helper on the UI thread, with this
     * instance as listener. It needs the constructor to have run, since both s_instance and the
     * helper's activity come from it.
     */
    public static void InitGameAPI(boolean isAutoLogin, boolean addGames, boolean addPlus, boolean addAppState) {
        ConsoleAndroidGLSocialLib.Log_Debug("Setting up Game Services & Plus Client");

        mGameActivity.runOnUiThread(new Runnable() {
            final boolean local_addGames;
            final boolean local_addPlus;
            final boolean local_addAppState;

            {
                this.local_addGames = addGames;
                this.local_addPlus = addPlus;
                this.local_addAppState = addAppState;
            }
            public void run() {
                {
                    int clients = 0;

                    // Example: addGames true and addPlus false give clients = 1 (CLIENT_GAMES);
                    // both true give 3.
                    if (local_addGames)
                        clients |= CLIENT_GAMES;
                    if (local_addPlus)
                        clients |= CLIENT_PLUS;

                    GetGameHelper().setup(s_instance, clients, local_addAppState);
                }
            }
        });
    }

    /**
     * False while the helper has never been created, so it is safe to poll before InitGameAPI.
     */
    public static boolean IsLoggedIn() {
        return (mHelper != null && mHelper.isSignedIn());
    }

    /**
     * currentPerson is cleared at once on the calling thread, while signOut is posted to the UI
     * thread, so for a short time the profile is gone but IsLoggedIn can still be true.
     */
    public static void DisconnectFromService() {
        ConsoleAndroidGLSocialLib.Log_Debug("Signing out!!");
        currentPerson = null;

        mGameActivity.runOnUiThread(new Runnable() {
            public void run() {
                GetGameHelper().signOut();
            }
        });
    }

    /**
     * On API 23 and later, missing contacts permission fails the request right away, before
     * anything is posted. Otherwise a known or earlier signed-in user gets a silent reconnect
     * through onStart, and anyone else gets the interactive sign-in flow. In both cases the result
     * reaches the engine through onSignInSucceeded or onSignInFailed.
     */
    public static void ConnectToService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionPlugin.isContactsPermissionEnabled()) {
            String errorMessage = " GameAPiAndroidGLSocialLib.java Permission not granted for GET_ACCOUNTS";
            nativeGameAPIDidNotComplete(errorMessage);
        } else {
            mGameActivity.runOnUiThread(new Runnable() {
                public void run() {

                    ConsoleAndroidGLSocialLib.Log_Debug("GameAPiAndroidGLSocialLib.java ConnectToService()");
                    if (IsLoggedIn() || GetGameHelper().isInitialLoginPerformed()) {
                        //Init auth
                        ConsoleAndroidGLSocialLib.Log_Debug("GameAPiAndroidGLSocialLib.java IsConnected() = true - calling init");
                        GetGameHelper().onStart(mGameActivity);
                    } else {
                        ConsoleAndroidGLSocialLib.Log_Debug("GameAPiAndroidGLSocialLib.java IsConnected() = false - calling login");
                        GetGameHelper().beginUserInitiatedSignIn();
                    }
                }
            });
        }
    }

    /**
     * Same permission gate as ConnectToService, but it only tries the auth-only start for a user
     * who is not signed in. When the user is already signed in, nothing is sent to the engine.
     */
    public static void TryAutoConnectToService() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionPlugin.isContactsPermissionEnabled()) {
            String errorMessage = " GameAPiAndroidGLSocialLib.java Permission not granted for GET_ACCOUNTS";
            nativeGameAPIDidNotComplete(errorMessage);
        } else {
            mGameActivity.runOnUiThread(new Runnable() {
                public void run() {

                    ConsoleAndroidGLSocialLib.Log_Debug("GameAPiAndroidGLSocialLib.java TryAutoConnectToService()");
                    if (!IsLoggedIn()) {
                        ConsoleAndroidGLSocialLib.Log_Debug("GameAPiAndroidGLSocialLib.java IsConnected() = false - calling init");
                        GetGameHelper().onStartAuthOnly(mGameActivity);
                    } else {
                        ConsoleAndroidGLSocialLib.Log_Debug("GameAPiAndroidGLSocialLib.java IsConnected() = true ;)");
                    }
                }
            });
        }
    }

    /**
     * Only logs the given and family names; it sends no callback, so the engine gets no result
     * from this call.
     */
    public static void GetFirstName() {
        if (IsLoggedIn()) {
            if ((mRequestedClients & CLIENT_PLUS) != 0) {
                // This is a plus only client ...
                if (currentPerson != null) {
                    if (currentPerson.hasName()) {
                        Person.Name name = currentPerson.getName();
                        if (name.hasGivenName()) {
                            String firstNameText = name.getGivenName();
                            ConsoleAndroidGLSocialLib.Log_Debug("GetFirstName: firstName = " + firstNameText);
                        }
                        if (name.hasFamilyName()) {
                            String familyName = name.getFamilyName();
                            ConsoleAndroidGLSocialLib.Log_Debug("GetFirstName: familyName = " + familyName);
                        }
                    }
                }
            }
        }
    }

    /**
     * The Games player name takes priority: the Plus profile is used only when the games bit is
     * not requested. Exactly one callback is sent on every path, and exceptions from the Games API
     * are reported as failures.
     */
    public static void GetPlayerName() {

        if (IsLoggedIn()) {
            try {
                if ((mRequestedClients & CLIENT_GAMES) != 0) {
                    // This is a games client
                    Player player = Games.Players.getCurrentPlayer(GetGameHelper().getApiClient());
                    if(player != null) {
                        String nameText = player.getDisplayName();
                        nativeGameAPICompleteWithData(nameText,false,mRawData);
                    }
                    else {
                        String errorMessage = "No player could be retrieved\n";
                        nativeGameAPIDidNotComplete(errorMessage);
                    }
                } else if ((mRequestedClients & CLIENT_PLUS) != 0) {
                    // This is a plus only client ...
                    if (currentPerson != null) {
                        String nameText = currentPerson.getDisplayName();
                        nativeGameAPICompleteWithData(nameText,false,mRawData);
                    } else {
                        nativeGameAPIDidNotComplete("No person could be retrieved");
                    }
                } else {
                    nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
                }
            } catch (Exception e) {
                String errorMessage = "Exception raised when attempting to retrieve user name: " + e.toString();
                nativeGameAPIDidNotComplete(errorMessage);
            }
        } else {
            nativeGameAPIDidNotComplete("Not logged in!");
        }
    }

    /**
     * The order here is the reverse of GetPlayerName: the Plus profile id wins when the plus bit
     * is set, so with CLIENT_ALL the engine gets the Plus id rather than the Games player id.
     */
    public static void GetPlayerID() {

        if (IsLoggedIn()) {
            try {
                if ((mRequestedClients & CLIENT_PLUS) != 0) {
                    // This is a plus only client ...
                    if (currentPerson != null) {
                        String idText = currentPerson.getId();
                        nativeGameAPICompleteWithData(idText,false,mRawData);
                    } else {
                        nativeGameAPIDidNotComplete("No Id could be retrieved");
                    }

                } else if ((mRequestedClients & CLIENT_GAMES) != 0) {

                    String idText = Games.Players.getCurrentPlayerId(GetGameHelper().getApiClient());
                    nativeGameAPICompleteWithData(idText,false,mRawData);
                } else {
                    nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
                }
            } catch (Exception e) {
                String errorMessage = "Exception raised when attempting to retrieve user id: " + e.toString();
                nativeGameAPIDidNotComplete(errorMessage);
            }
        } else {
            nativeGameAPIDidNotComplete("Not logged in!");
        }
    }

    /**
     * Unlike the name and id getters, this does not check IsLoggedIn first. A signed-out Games
     * call throws, and that is reported through the catch as "Not logged in!". Plus is preferred
     * when its bit is set.
     */
    public static void GetPlayerAvatar() {
        try {
            ConsoleAndroidGLSocialLib.Log_Debug("GameAPIAndroidGLSocialLib.java GetPlayerAvatar");
            if ((mRequestedClients & CLIENT_PLUS) != 0) {
                // This is a plus only client ...
                ConsoleAndroidGLSocialLib.Log_Debug("GameAPIAndroidGLSocialLib.java GetCurrentPerson");
                if (currentPerson != null && currentPerson.hasImage()
                        && currentPerson.getImage().hasUrl())
                    nativeGameAPICompleteWithData(currentPerson.getImage().getUrl(),false,mRawData);
                else
                    nativeGameAPIDidNotComplete("No Avatar could be retrieved");
            } else if ((mRequestedClients & CLIENT_GAMES) != 0) {
                ConsoleAndroidGLSocialLib.Log_Debug("GameAPIAndroidGLSocialLib.java GetCurrentPlayer");
                Player player = Games.Players.getCurrentPlayer(GetGameHelper().getApiClient());
                if (player == null) {
                    nativeGameAPIDidNotComplete("No player was retrieved");
                } else {
                    if (player.hasIconImage()){
                        String avatarUrl = player.getIconImageUri().toString();
                        nativeGameAPICompleteWithData(avatarUrl,false,mRawData);
                    }
                    else {
                        nativeGameAPIDidNotComplete("The User's games profile has no image ");
                    }
                }
            } else {
                nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
            }

        } catch (Exception e) {
            nativeGameAPIDidNotComplete("Not logged in! Exception: "
                    + e.toString());
        }
    }

    /**
     * Returns the helper's cached token field directly with no request, and creates the helper if
     * needed; the value is whatever the helper last stored, possibly null.
     */
    public static String GetAccessToken() {
        ConsoleAndroidGLSocialLib.Log_Debug("GetAccessToken");
        return GetGameHelper().mToken;
    }

    /**
     * Asynchronous: the server auth code comes in onResult, possibly after this method has
     * returned. The server client id is read from the string resource. The check uses the clients
     * the helper holds, not mRequestedClients.
     */
    public static void GetAuthorizationToken() {
        ConsoleAndroidGLSocialLib.Log_Debug("GetAuthorizationToken");

        if (IsLoggedIn() && GetGameHelper().HasClient(CLIENT_GAMES)) {
            Games.getGamesServerAuthCode(GetGameHelper().getApiClient(),
                    mGameActivity.getString(R.string.game_api_server_client_id))
                    .setResultCallback(new ResultCallback<Games.GetServerAuthCodeResult>() {
                        @Override
                        public void onResult(Games.GetServerAuthCodeResult authCodeResult) {
                            if (authCodeResult != null) {
                                if (authCodeResult.getStatus().isSuccess()) {
                                    nativeGameAPICompleteWithData(authCodeResult.getCode(), false, mRawData);
                                } else {
                                    nativeGameAPIDidNotComplete("Authorization Code cannot be retrieved! Result status code:"
                                                                + authCodeResult.getStatus());
                                }
                            } else {
                                nativeGameAPIDidNotComplete("Authorization Code cannot be retrieved! Result is null!");
                            }
                        }
                    });
        } else {
            nativeGameAPIDidNotComplete("Authorization Code cannot be retrieved!");
        }
    }

    /**
     * Synchronous counterpart of GetAuthorizationToken's guard: it returns the current player id
     * at once, or fails when there is no signed-in games client.
     */
    public static void GetGamerId() {

        if (IsLoggedIn() && GetGameHelper().HasClient(CLIENT_GAMES)) {

            String gamerId = Games.Players.getCurrentPlayerId(GetGameHelper().getApiClient());
            nativeGameAPICompleteWithData(gamerId, false, mRawData);
        } else {
            nativeGameAPIDidNotComplete("GamerId cannot be retrieved!");
        }
    }


    /**
     * The url argument is replaced by mShopUrl before use, so the link in the post and the length
     * check both depend on mShopUrl alone. The share screen is started on the UI thread with
     * POST_ON_PAGE, and its outcome reaches the engine through onActivityResult.
     */
    public static void PostToWall(String msg, String url) {

        url = mShopUrl;

        ConsoleAndroidGLSocialLib.Log_Info("postToWall()");
        ConsoleAndroidGLSocialLib.Log_Info("postToWall() msg: " + msg);
        ConsoleAndroidGLSocialLib.Log_Info("postToWall() link: " + url);
        if ((mRequestedClients & CLIENT_PLUS) == 0) {
            nativeGameAPIDidNotComplete("No Plus Client");
            return;
        }

        PlusShare.Builder builder = new PlusShare.Builder(mGameActivity);
        builder.setText(msg)
                .setType("text/plain");

        if (url.length() > 0) {
            builder.setContentUrl(Uri.parse(mShopUrl));
        }

        final Intent postIntent = builder.getIntent();
        // CLEAR_TOP goes on the intent before it is handed to the UI thread, so the Runnable only
        // starts the activity.
        postIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        mGameActivity.runOnUiThread(new Runnable() {
            final Intent local_postIntent;
            {
                this.local_postIntent = postIntent;
            }
            public void run() {
                mGameActivity.startActivityForResult(local_postIntent, POST_ON_PAGE);
            }
        });
    }


    /**
     * image is a filesystem path, and the engine is told "File not found!" when nothing exists
     * there. The stream is shared as image/png whatever the file's real type, and the result
     * returns under POST_ON_PAGE.
     */
    public static void PostPhotoToWall(String image, String msg) {
        if ((mRequestedClients & CLIENT_PLUS) == 0) {
            nativeGameAPIDidNotComplete("No Plus Client");
            return;
        }

        File file = new File(image);
        Uri fileUri = Uri.fromFile(file);
        boolean fileExists = file.exists();

        if (fileExists) {
            final Intent wallShareIntent = new PlusShare.Builder(mGameActivity)
                    .addStream(fileUri)
                    .setText(msg)
                    .setType("image/png")
                    .getIntent();

            wallShareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            mGameActivity.runOnUiThread(new Runnable() {
                final Intent local_wallShareIntent;

                {
                    this.local_wallShareIntent = wallShareIntent;
                }

                public void run() {
                    mGameActivity.startActivityForResult(local_wallShareIntent, POST_ON_PAGE);
                }
            });

        } else {
            nativeGameAPIDidNotComplete("File not found!");
        }
    }

    /**
     * userIds and names are comma-separated lists paired by index. With userIds "a,b" and empty
     * names, the id array stands in for names, giving persons (a, a) and (b, b). The link argument
     * only decides whether mShopUrl is attached. Recipients are set only when currentPerson is
     * known.
     */
    public static void sendGameRequestToFriends(String userIds, String message, String names, String link) {
        if (userIds == null || userIds.isEmpty()) {
            String errorMessage = "You didn't select any user to get your invitation!";
            nativeGameAPIDidNotComplete(errorMessage);
            return;
        } else {
            if (message != null)
                ConsoleAndroidGLSocialLib.Log_Info("sendGameRequestToFriends() message: " + message);
            ConsoleAndroidGLSocialLib.Log_Info("sendGameRequestToFriends() uids: " + userIds);
        }

        if ((mRequestedClients & CLIENT_PLUS) == 0) {
            nativeGameAPIDidNotComplete("No Plus Client");
            return;
        }

        ArrayList<Person> persons = new ArrayList<Person>();
        String[] idArr = userIds.split(",");
        String[] nameArr = null;
        String[] personNames;

        nameArr = new String[idArr.length];
        // A null or empty names string falls back to the id array, so each person's display name
        // becomes its id.
        personNames = names != null && !names.equals("") ? names.split(",") : idArr;

        for (int i = 0; i < nameArr.length; i++)
            persons.add(PlusShare.createPerson(idArr[i], personNames[i]));

        PlusShare.Builder b = new PlusShare.Builder(mGameActivity);

        if (link.length() > 0) {
            b.setContentUrl(Uri.parse(mShopUrl));
        }

        b.setText(message)
                .setType("text/plain");

        if (currentPerson != null)
            b.setRecipients(currentPerson, persons);
        final Intent wallShareIntent = b.getIntent();
        wallShareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        mGameActivity.runOnUiThread(new Runnable() {
            final Intent local_wallShareIntent;

            {
                this.local_wallShareIntent = wallShareIntent;
            }

            public void run() {
                mGameActivity.startActivityForResult(local_wallShareIntent, POST_ON_PAGE);
            }
        });

    }

    /**
     * Any exception thrown by a manager is reported as "Not logged in!".
     */
    public static void ShowLeadearboardWithId(String leaderboardId) {
        try {
            mLeaderboardManager.ShowLeaderboard(leaderboardId);
        } catch (Exception e) {
            nativeGameAPIDidNotComplete("Not logged in! Exception: "
                    + e.toString());
        }
    }

    /**
     * The achievement and leaderboard wrappers below report only failures here; the UI screens
     * they open finish through REQUEST_ACHIEVEMENTS or REQUEST_LEADEARBOARD in onActivityResult.
     */
    public static void ShowAchievements() {
        try {
            mAchievementManager.showAchievements();
        } catch (Exception e) {
            nativeGameAPIDidNotComplete("Not logged in! Exception: "
                    + e.toString());
        }
    }

    public static void UnlockAchievement(String achivementId) {
        try {
            mAchievementManager.unlockAchievement(achivementId);
        } catch (Exception e) {
            nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString() + " " + e.getMessage());
        }
    }

    public static void IncrementAchievement(String achivementId, int steps) {
        try {
            mAchievementManager.incrementAchievement(achivementId, steps);
        } catch (Exception e) {
            nativeGameAPIDidNotComplete("Not logged in! Exception: "
                    + e.toString());
        }
    }

    /**
     * Passes "all" and the activity to the manager, so it asks for every achievement to be reset
     * rather than one id.
     */
    public static void ResetAchievements() {
        try {
            mAchievementManager.resetAchievement("all", mGameActivity);
        } catch (Exception e) {
            nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
        }
    }

    public static void SubmitScore(String leaderboardId, int score) {
        try {
            mLeaderboardManager.submitScore(score, leaderboardId);
        } catch (Exception e) {
            nativeGameAPIDidNotComplete("Not logged in! Exception: "
                    + e.toString());
        }
    }

    public static void ShowAllLeadearboards() {
        try {
            mLeaderboardManager.showAllLeaderboards();

        } catch (Exception e) {
            nativeGameAPIDidNotComplete("Not logged in! Exception: "
                    + e.toString());
        }
    }

    /**
     * Loads visible Plus contacts one page at a time: a null token starts a new list, and each
     * later page calls this method again with the service's token, without clearing. For pages of
     * 100 and 30 people, the first call clears s_userData, page one adds 100, the non-null token
     * triggers GetFriends(token), page two adds 30, and the null token sends all 130 entries in
     * one callback.
     */
    public static void GetFriends(String nextPageToken) {
        ConsoleAndroidGLSocialLib.Log_Debug("GetFriends - pageToken = " + nextPageToken);

        try {
            // For the time being, only plus friends are accepted ...
            if ((mRequestedClients & CLIENT_PLUS) == 0) {
                ConsoleAndroidGLSocialLib.Log_Debug("No Plus Client");
                nativeGameAPIDidNotComplete("No Plus Client");
            } else {
                // if nextPageToke is null - this means this is the first time
                // the GetFriends method is called, so we clear up any old data
                if (nextPageToken == null) {
                    ConsoleAndroidGLSocialLib.Log_Debug("nextPageToken = null -> clear friends buffer");
                    s_userData = new JSONArray();
                }

                GameHelper helper = GetGameHelper();

                // If the user is not signed in, the engine is told at once.
                if(helper != null && helper.isSignedIn()) {
                    ConsoleAndroidGLSocialLib.Log_Debug("Google: GetFriends - IsSignedIn");
                    // The result arrives asynchronously in onResult, so this method returns before
                    // any data is ready; s_userData must not be replaced by another load in the
                    // meantime.
                    Plus.PeopleApi.loadVisible(helper.getApiClient(),
                            nextPageToken).setResultCallback(
                            new ResultCallback<People.LoadPeopleResult>() {
                                @Override
                                public void onResult(final People.LoadPeopleResult peopleResult) {
                                    ConsoleAndroidGLSocialLib.Log_Debug("Google: GetFriends - onResult");
                                    if (!peopleResult.getStatus().isSuccess()) {
                                        ConsoleAndroidGLSocialLib.Log_Major_Error("GetFriends - : " + peopleResult.getStatus().toString());

                                        // Check if any data was loaded before reporting to the engine
                                        if (s_userData.length() > 0) {
                                            // This is a failure ...
                                            nativeGameAPIDidNotComplete("LoadVisible Failed:"
                                                    + peopleResult.getStatus().toString());
                                        } else {
                                            // Nothing loaded yet, send the empty list to the engine.
                                            nativeGameAPICompleteWithData(
                                                    s_userData.toString(),
                                                    false, mRawData);
                                        }
                                    } else {
                                        ConsoleAndroidGLSocialLib.Log_Debug("Google: GetFriends - onResult - success");
                                        Person person;
                                        PersonBuffer personBuffer = peopleResult.getPersonBuffer();
                                        ConsoleAndroidGLSocialLib.Log_Debug("Google: Number of persons loaded = " + personBuffer.getCount());

                                        try {
                                            for (Iterator<Person> iterator = personBuffer
                                                    .iterator(); iterator.hasNext(); ) {
                                                person = iterator.next();
                                                ConsoleAndroidGLSocialLib.Log_Debug("Person: id = " + person.getId() + " name = " + person.getDisplayName());

                                                JSONObject jsonObject = new JSONObject();
                                                // Each entry gets "id" and "name", and "picture"
                                                // only when the person has an image, so native
                                                // parsing must treat picture as optional.
                                                if (person != null) {
                                                    jsonObject.put("id", person.getId());
                                                    jsonObject.put("name",
                                                            person.getDisplayName());
                                                    if (person.hasImage())
                                                        jsonObject.put(
                                                                "picture",
                                                                person.getImage().getUrl());
                                                    s_userData.put(jsonObject);
                                                }
                                            }

                                        } catch (JSONException jsonException) {
                                            ConsoleAndroidGLSocialLib.Log_Debug("Exception raised while adding person id's to JSON array: " + jsonException.toString());
                                        }

                                        String nextPageToken = peopleResult.getNextPageToken();
                                        ConsoleAndroidGLSocialLib.Log_Debug("nextPageToken = " + nextPageToken);

                                        if (nextPageToken != null) {
                                            GetFriends(nextPageToken);
                                        } else {
                                            nativeGameAPICompleteWithData(
                                                    s_userData.toString(), false, mRawData);
                                        }

                                        // The buffer is released only after every person on the
                                        // page has been copied into JSON objects, because the
                                        // buffer's entries cannot be read after release.
                                        personBuffer.release();
                                    }
                                }
                            });
                } else {
                    nativeGameAPIDidNotComplete("Not logged in!");
                }
            }
        } catch (Exception e) {
            nativeGameAPIDidNotComplete("Not logged in! Exception: "
                    + e.toString());
        }
    }

    /**
     * Loads the profiles for the comma-separated ids in one request and always answers with a JSON
     * array in the same shape as GetFriends. A null usersIDs throws on split and is reported
     * through the catch.
     */
    public static void GetUserData(String usersIDs) {
        try {
            if ((mRequestedClients & CLIENT_PLUS) == 0) {
                nativeGameAPIDidNotComplete("No Plus Client");
                return;
            }

            final String[] persIds = usersIDs.split(",");

            // At the moment, friends can only be loaded via Plus.
            if ((mRequestedClients & CLIENT_PLUS) == 0) {
                ConsoleAndroidGLSocialLib.Log_Debug("No Plus Client");
                nativeGameAPIDidNotComplete("No Plus Client");
            } else {
                // Always start with a fresh list so only the requested
                // users are sent to the native engine
                s_userData = new JSONArray();

                GameHelper helper = GetGameHelper();

                if (helper != null && helper.isSignedIn()) {
                    ConsoleAndroidGLSocialLib.Log_Debug("Google: GetUserData - IsSignedIn");
                    // Asynchronous, like GetFriends; the answer reaches the engine from onResult.
                    Plus.PeopleApi.load(helper.getApiClient(),
                            persIds).setResultCallback(
                            new ResultCallback<People.LoadPeopleResult>() {
                                @Override
                                public void onResult(final People.LoadPeopleResult peopleResult) {
                                    ConsoleAndroidGLSocialLib.Log_Debug("Google: GetUserData - onResult");
                                    if (!peopleResult.getStatus().isSuccess()) {
                                        ConsoleAndroidGLSocialLib.Log_Major_Error("Load Failed:"
                                                + peopleResult.getStatus().toString());
                                        nativeGameAPIDidNotComplete("Load Failed:"
                                                + peopleResult.getStatus().toString());
                                    } else {
                                        ConsoleAndroidGLSocialLib.Log_Debug("Google: GetUserData - onResult - success");
                                        PersonBuffer personBuffer = peopleResult.getPersonBuffer();
                                        int numPers = personBuffer.getCount();
                                        ConsoleAndroidGLSocialLib.Log_Debug("Google: Number of persons loaded = " + numPers);

                                        try {

                                            for (Iterator<Person> iterator = personBuffer
                                                    .iterator(); iterator.hasNext(); ) {
                                                Person person = iterator
                                                        .next();
                                                ConsoleAndroidGLSocialLib.Log_Debug("Person: id = " + person.getId() + " name = " + person.getDisplayName());


                                                JSONObject jsonObject = new JSONObject();
                                                if (person != null) {
                                                    jsonObject.put("id",
                                                            person.getId());
                                                    jsonObject.put("name",
                                                            person.getDisplayName());
                                                    if (person.hasImage())
                                                        jsonObject.put(
                                                                "picture",
                                                                person.getImage().getUrl());
                                                    s_userData.put(jsonObject);
                                                }
                                            }

                                        } catch (JSONException jsonException) {
                                            ConsoleAndroidGLSocialLib.Log_Major_Error("Exception raised while adding person id's to JSON array: " + jsonException.toString());
                                        }

                                        String nextPageToken = peopleResult.getNextPageToken();
                                        if (nextPageToken != null) {
                                            ConsoleAndroidGLSocialLib.Log_Major_Error("The number of users exceded the maximum imposed by Google! nextPageToken = " + nextPageToken);
                                        }
                                        // Further pages are not requested; send what was loaded
                                        nativeGameAPICompleteWithData(
                                                s_userData.toString(), false, mRawData);
                                        personBuffer.release();
                                    }
                                }
                            });
                } else {
                    nativeGameAPIDidNotComplete("Not logged in!");
                }
            }

        } catch (Exception e) {
            nativeGameAPIDidNotComplete("Not logged in! Exception: "
                    + e.toString());
        }
    }

    /**
     * Starts a fresh friends load through GetFriends(null), which pages on its own until the
     * service returns no more tokens.
     */
    public static void GetFriendsData(boolean arg0, boolean arg1, int offsetAtPage, int resultsPerPage) {
            try {
                GetFriends(null);

            } catch (Exception e) {
                nativeGameAPIDidNotComplete("Not logged in! Exception: "
                        + e.toString());
            }
    }

    /**
     * Instance method that writes the shared static, so the bytes apply to every later completion
     * callback, whichever instance set them.
     */
    public void SetData(byte[] data){
        mRawData = data;
    }

    /**
     * Routes results from activities started with the request codes above. Requests that must
     * reach the engine are each answered with a complete, failure or cancel callback.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        ConsoleAndroidGLSocialLib.Log_Debug("Google: onActivityResult() requestCode=" + requestCode + " and resultCode=" + responseCode);
        switch (requestCode) {
            case REQUEST_ACHIEVEMENTS:
            case REQUEST_LEADEARBOARD:
                // The engine is told the screen closed before the reconnect check, so its request
                // finishes even when a reconnect follows.
                nativeGameAPIComplete();
                // When the Games UI reports that a reconnect is needed, the code signs out between
                // removing and re-adding the games client and then tells the engine the user is
                // logged out with no error text.
                if (responseCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
                    GetGameHelper().removeClient(CLIENT_GAMES);
                    DisconnectFromService();
                    GetGameHelper().addClient(CLIENT_GAMES);
                    nativeGameAPINotifyAuthChanges(false,"");
                }
                break;
            case POST_ON_PAGE:
                if(responseCode == Activity.RESULT_OK) {
                    nativeGameAPIComplete();
                }
                else {
                    switch (responseCode) {
                        case GamesActivityResultCodes.RESULT_SIGN_IN_FAILED:
                            nativeGameAPIDidNotComplete("RESULT_SIGN_IN_FAILED!");
                            break;
                        case GamesActivityResultCodes.RESULT_NETWORK_FAILURE:
                            nativeGameAPIDidNotComplete("RESULT_NETWORK_FAILURE!");
                            break;
                        case GamesActivityResultCodes.RESULT_SEND_REQUEST_FAILED:
                            nativeGameAPIDidNotComplete("RESULT_SEND_REQUEST_FAILED!");
                            break;
                        // A cancel sends two callbacks, the cancel flag and then the failure, so
                        // the engine can tell a user cancel from other failures.
                        case Activity.RESULT_CANCELED:
                            nativeGameAPISetCanceled();
                            nativeGameAPIDidNotComplete("USER CANCELED!");
                            break;
                        default:
                            nativeGameAPIDidNotComplete("UNKNOWN_ERROR!");
                            break;
                    }
                }

                break;
            // The state goes back to UNKNOWN and is sampled again after the delay. Any non-zero
            // result counts as a +1: RESULT_OK (-1) notifies the engine, while RESULT_CANCELED (0)
            // does not.
            case PLUS_ONE_REQUEST_CODE:
                ConsoleAndroidGLSocialLib.Log_Debug("PLUS_ONE_REQUEST_CODE: resultCode=" + responseCode);
                mPlusButtonState = PLUS_ONE_STATUS_UNKNOWN;
                refreshPlusOneButtonStatus();
                if(responseCode != 0) {
                    ConsoleAndroidGLSocialLib.Log_Debug("onPlusOneButton: You set +1 for this app!");
                    nativeGameAPIDidPlusOneButton();
                }
                break;
            // The helper handles the sign-in resolution result itself, and that leads back into
            // onSignInSucceeded or onSignInFailed. A cancel also raises the engine's cancel flag.
            case FAILED_SIGN_IN:
                if(mHelper == null) {
                    ConsoleAndroidGLSocialLib.Log_Debug("Google: mHelper is null");
                } else {
                    mHelper.onActivityResult(requestCode, responseCode, intent);
                }
                if(responseCode == Activity.RESULT_CANCELED)
                    nativeGameAPISetCanceled();
                break;
            // If Play services are not available, a browser return counts as success only when the
            // user is already logged in and the result is RESULT_OK. When the services are
            // available, the sign-in is tried again through ConnectToService.
            case OPEN_BROWSER:
                ConsoleAndroidGLSocialLib.Log_Debug("OPEN_BROWSER: resultCode=" + responseCode);
                if(mHelper == null) {
                    ConsoleAndroidGLSocialLib.Log_Debug("Google: mHelper is null");
                    onSignInFailed();
                } else {
                    if (GetGameHelper().isGooglePlayServicesAvailable() != ConnectionResult.SUCCESS) {
                        if(IsLoggedIn() && responseCode == Activity.RESULT_OK) {
                            onSignInSucceeded();
                        }
                        else {
                            onSignInFailed();
                        }
                    }
                    else {
                        ConnectToService();
                    }
                }
                break;
        }
    }

    public Activity getGameActivity() {
        return mGameActivity;
    }

    // Called when sign-in fails.
    @Override
    public void onSignInFailed() {
        // Reset flags
        sAuthRequestIsCalling = false;
        ConsoleAndroidGLSocialLib.Log_Debug("onSignInFailed");

        if (sInitRequestIsCalling) {
            sInitRequestIsCalling = false;
            if(GetGameHelper().hasSignInError())
            {
                nativeGameAPINotifyAuthChanges(true, GetGameHelper().getSignInError().toString());
            }else if(GetGameHelper().IsSignInCancelled())
            {
                nativeGameAPINotifyAuthChanges(true, "USER CANCELED!");
            }

            nativeGameAPIComplete();
        }
        else if (!sIsConnectingOnResume) {
            // Reset flags
            sLoginRequestIsCalling = false;

            nativeGameAPIDidNotComplete("Sign In Failed!");
        }
        else {
            sIsConnectingOnResume = false;
        }
    }

    // Called when sign-in succeeds.
    @Override
    public void onSignInSucceeded() {
        if(currentPerson == null)
            currentPerson = Plus.PeopleApi.getCurrentPerson(GetGameHelper().getApiClient());

        // Reset flags
        sAuthRequestIsCalling = false;

        ConsoleAndroidGLSocialLib.Log_Debug("onSignInSucceeded");
        if (sInitRequestIsCalling) {
            sInitRequestIsCalling = false;
            nativeGameAPINotifyAuthChanges(true, "");
            nativeGameAPIComplete();
        }
        else if (!sIsConnectingOnResume) {
            sLoginRequestIsCalling = false;
            nativeGameAPIComplete();
        }
        else {
            sIsConnectingOnResume = false;
        }
    }

    /**
     * Shared by every static method for UI-thread posting, starting activities and building the
     * helper; only the constructor assigns it.
     */
    static Activity mGameActivity;


    /**
     * The button is initialized again only while it is meant to be visible, so its state is
     * current after the pause. A user who is not signed in gets a silent reconnect through
     * onStart, while a user who is signed in only raises the engine's cancel flag.
     */
    public void onResume() {

        mGameActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // reconnect the plus one button
                    if (canViewOneButton && GameAPIAndroidGLSocialLib.mPlusOneButton != null) {
                        mPlusOneButton.initialize(sOneButtonLink, sPlusOneListener);
                    }
                } catch (Exception e) {
                    ConsoleAndroidGLSocialLib.Log_Debug("Google: GameAPIAndroidGLSocialLib onResumeCallback exception: " + e.toString());
                }

                //try to reconnect
                if(!IsLoggedIn()) {
                    GetGameHelper().onStart(mGameActivity);
                } else {
                    nativeGameAPISetCanceled();
                }
            }
        });
    }

    /**
     * Null until TryCreatePlusOneButton succeeds.
     */
    public PlusOneButton getPlusOneButton() {
        ConsoleAndroidGLSocialLib.Log_Debug("Google: getPlusOneButton()");
        return mPlusOneButton;
    }

    // Native callbacks
    public static native void nativeInit();
    public static native void nativeGameAPIComplete();
    /**
     * Every call in this class passes binary as false and rawData as mRawData, so the result is
     * always the string argument.
     */
    public static native void nativeGameAPICompleteWithData(String data, boolean binary, byte[] rawData);
    /**
     * logged is true after a successful or attempted init and false after a forced games
     * reconnect; errorMessage is empty when there is no error to report.
     */
    public static native void nativeGameAPINotifyAuthChanges(boolean logged, String errorMessage );
    /**
     * The message is free text meant for logs or display, and its wording varies from call to
     * call.
     */
    public static native void nativeGameAPIDidNotComplete(String errorMessage);
    public static native void nativeGameAPISetCanceled();
    public static native void nativeGameAPIDidPlusOneButton();

}
