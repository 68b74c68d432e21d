/*
 * Drives GameAPIAndroidGLSocialLib's static entry points under Robolectric and checks, in order,
 * every report the library sends back to the engine. ShadowEngine replaces the native report
 * methods, so each report becomes a short string in calls. Tests idle the main looper, then
 * compare the whole list and clear it. Each test starts from reset statics and a SocialPlugin
 * started on a fresh activity. When a test needs a player, it signs in through the shadow
 * AccountManager, and activity results are fed back through plugin.onActivityResult. The
 * achievement reset test points the library's reset URL at a local HTTP server.
 */
package com.solsatra.GLSocialLib.GameAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.Players;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.plus.PlusShare;
import com.solsatra.GLSocialLib.SocialPlugin;
import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The engine's calls into GameAPIAndroidGLSocialLib, through to the callback the engine hears, with
 * SocialPlugin started as the plugin registry starts it and results handed back through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameAPIAndroidGLSocialLibTest.ShadowEngine.class)
public class GameAPIAndroidGLSocialLibTest {
	/** What reached the engine, in order. */
	static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Each native report becomes one string: Complete; Data: with the text and any raw bytes;
	 * Auth:logged:error; Fail:error; Canceled; or PlusOne. A null error shows as null through
	 * string concatenation.
	 */
	@Implements(GameAPIAndroidGLSocialLib.class)
	public static class ShadowEngine {
		@Implementation
		protected static void nativeGameAPIComplete() { calls.add("Complete"); }

		@Implementation
		protected static void nativeGameAPICompleteWithData(String data, boolean binary, byte[] rawData) {
			// Raw bytes are appended as text after a plus, so after SetData of "raw" each Data
			// report ends in +raw. With no raw data nothing is appended.
			calls.add("Data:" + data + (rawData == null ? "" : "+" + new String(rawData)));
		}

		@Implementation
		protected static void nativeGameAPINotifyAuthChanges(boolean logged, String error) { calls.add("Auth:" + logged + ":" + error); }

		@Implementation
		protected static void nativeGameAPIDidNotComplete(String error) { calls.add("Fail:" + error); }

		@Implementation
		protected static void nativeGameAPISetCanceled() { calls.add("Canceled"); }

		@Implementation
		protected static void nativeGameAPIDidPlusOneButton() { calls.add("PlusOne"); }
	}

	private Activity activity;
	private RelativeLayout root;
	/**
	 * Tests pass activity results through this plugin, so its routing of request codes is part of
	 * what they check.
	 */
	private SocialPlugin plugin;
	/**
	 * Set only by startServer; tearDown stops it when set.
	 */
	private HttpServer server;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		root = new RelativeLayout(activity);
		activity.setContentView(root);
		// The library keeps its state in statics; start each test as a fresh process would
		GameAPIAndroidGLSocialLib.mHelper = null;
		GameAPIAndroidGLSocialLib.mPlusOneButton = null;
		GameAPIAndroidGLSocialLib.canViewOneButton = false;
		GameAPIAndroidGLSocialLib.mRawData = null;
		// The plugin is started only after the statics above are reset, so it starts from the same
		// state in every test.
		plugin = new SocialPlugin();
		plugin.onPluginStart(activity, root);
		// Signs out whatever the start left signed in, then idles so the posted reports arrive and
		// are cleared below, leaving calls empty when the test begins.
		GameAPIAndroidGLSocialLib.DisconnectFromService();
		idle();
		calls.clear();
	}

	@After
	public void tearDown() {
		// A zero delay stops the server at once, freeing its port before the next test.
		if (server != null)
			server.stop(0);
	}

	private static void idle() {
		// Runs every task queued on the main looper, so reports the library posts there reach
		// calls before a test reads them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Account addAccount(String name, String picture) {
		Account account = new Account(name, "com.google");
		// The library finds accounts through the shadow AccountManager; an account added while the
		// chooser is open is still found, as the chooser test shows.
		shadowOf(AccountManager.get(activity)).addAccount(account);
		// The picture is kept as account user data; GetPlayerAvatar reports it back in playerData,
		// and friend0's picture comes from it.
		if (picture != null)
			AccountManager.get(activity).setUserData(account, "picture", picture);
		return account;
	}

	private void init(int clients) {
		// Granted first because, without GET_ACCOUNTS, sign-in calls fail with the permission
		// message checked in signInFailures.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
		// clients is a bit mask: 1 asks for the games client and 2 for the plus client, so 3 asks
		// for both and 1 for games only. The same two bits feed InitGameAPI's middle flags.
		GameAPIAndroidGLSocialLib.SetRequestedClients(clients);
		GameAPIAndroidGLSocialLib.InitGameAPI(false, (clients & 1) != 0, (clients & 2) != 0, false);
	}

	private Account signIn(int clients, String picture) {
		// The account exists before init and connect, so ConnectToService signs in without a
		// chooser, and exactly one Complete must come back.
		Account account = addAccount("ann@example.com", picture);
		init(clients);
		GameAPIAndroidGLSocialLib.ConnectToService();
		idle();
		assertEquals(Arrays.asList("Complete"), calls);
		calls.clear();
		return account;
	}

	/**
	 * Idles first so posted reports are counted, then requires the whole ordered list and clears
	 * it. With no arguments, it asserts that nothing reached the engine.
	 */
	private void assertCalls(String... expected) {
		idle();
		assertEquals(Arrays.asList(expected), calls);
		calls.clear();
	}

	private ShadowActivity.IntentForResult nextStarted(int requestCode) {
		// Takes the next activity started for a result and checks its request code; callers then
		// inspect the intent the library started.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return started;
	}

	@Test
	public void signInAndOut() {
		signIn(3, null);
		assertTrue(GameAPIAndroidGLSocialLib.IsLoggedIn());
		assertNotNull(GameAPIAndroidGLSocialLib.GetAccessToken());

		GameAPIAndroidGLSocialLib.DisconnectFromService();
		idle();
		assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
		assertNull(GameAPIAndroidGLSocialLib.GetAccessToken());
	}

	@Test
	public void signInWithoutAccountShowsChooserThenCancelOrOk() {
		init(3);
		GameAPIAndroidGLSocialLib.ConnectToService();
		idle();
		nextStarted(9001);
		assertTrue(plugin.onActivityResult(9001, Activity.RESULT_CANCELED, null));
		assertCalls("Fail:Sign In Failed!", "Canceled");

		// Asked again, the chooser shows again; the player adds an account there
		GameAPIAndroidGLSocialLib.ConnectToService();
		idle();
		nextStarted(9001);
		addAccount("bob@example.com", null);
		// The OK result alone is enough: the account added while the chooser was open is found,
		// and one Complete is reported.
		plugin.onActivityResult(9001, Activity.RESULT_OK, new Intent());
		assertCalls("Complete");
		assertTrue(GameAPIAndroidGLSocialLib.IsLoggedIn());
	}

	@Test
	public void signInFailures() {
		// Without the contacts permission nothing is tried
		GameAPIAndroidGLSocialLib.ConnectToService();
		GameAPIAndroidGLSocialLib.TryAutoConnectToService();
		// The interactive and the silent sign-in give the same failure here, since init has not
		// yet granted GET_ACCOUNTS.
		String denied = "Fail: GameAPiAndroidGLSocialLib.java Permission not granted for GET_ACCOUNTS";
		assertCalls(denied, denied);

		// The silent sign-in fails quietly when there is no account: no chooser
		init(3);
		GameAPIAndroidGLSocialLib.TryAutoConnectToService();
		assertCalls("Fail:Sign In Failed!");
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void resumeSignsInSilentlyOrReportsCanceled() {
		// With an account already present, the resume pair signs in silently and reports Complete.
		// A second onPostNativeResume, with the player now signed in, reports Canceled instead.
		addAccount("ann@example.com", null);
		init(3);
		plugin.onPreNativeResume();
		plugin.onPostNativeResume();
		assertCalls("Complete");
		plugin.onPostNativeResume();
		assertCalls("Canceled");
	}

	@Test
	public void playerData() {
		Account account = signIn(3, "https://pictures.example/ann.png");
		String id = Players.playerId(account);
		// Raw data set once stays attached: each of the four Data reports that follow carries
		// +raw.
		GameAPIAndroidGLSocialLib.s_instance.SetData("raw".getBytes());
		GameAPIAndroidGLSocialLib.GetPlayerName();
		GameAPIAndroidGLSocialLib.GetPlayerID();
		GameAPIAndroidGLSocialLib.GetPlayerAvatar();
		GameAPIAndroidGLSocialLib.GetGamerId();
		// GetGamerId reports the same id as GetPlayerID, the one Players gives for the account.
		// GetPlayerAvatar reports the picture stored by addAccount.
		assertCalls("Data:ann@example.com+raw", "Data:" + id + "+raw", "Data:https://pictures.example/ann.png+raw", "Data:" + id + "+raw");

		// The token's value is not fixed here; only one Data report whose text is not null is
		// required.
		GameAPIAndroidGLSocialLib.GetAuthorizationToken();
		idle();
		assertEquals(1, calls.size());
		assertTrue(calls.get(0).startsWith("Data:") && !calls.get(0).startsWith("Data:null"));
	}

	@Test
	public void playerDataFailures() {
		// Before any sign-in, GetAuthorizationToken fails with its own message. Clients are set to
		// 3 first so that GetFriends and GetUserData get past the plus-client check and fail on
		// the login check; with clients 1 they stop at No Plus Client instead, as in
		// friendsAcrossPagesAndById.
		GameAPIAndroidGLSocialLib.GetPlayerName();
		GameAPIAndroidGLSocialLib.GetAuthorizationToken();
		GameAPIAndroidGLSocialLib.SetRequestedClients(3);
		GameAPIAndroidGLSocialLib.GetFriends(null);
		GameAPIAndroidGLSocialLib.GetUserData("1");
		assertCalls("Fail:Not logged in!", "Fail:Authorization Code cannot be retrieved!", "Fail:Not logged in!", "Fail:Not logged in!");

		// A games-only player without a picture
		signIn(1, null);
		GameAPIAndroidGLSocialLib.GetPlayerAvatar();
		// Even while signed in, requesting no clients makes GetPlayerID fail, so the requested
		// clients are checked on each call. The avatar message is matched exactly, trailing space
		// included.
		GameAPIAndroidGLSocialLib.SetRequestedClients(0);
		GameAPIAndroidGLSocialLib.GetPlayerID();
		assertCalls("Fail:The User's games profile has no image ", "Fail:No Game Client & No Plus Client connected");
	}

	@Test
	public void achievements() {
		signIn(1, null);
		// A games-only sign-in, with clients 1, is enough for unlocks and increments; the next
		// test shows they fail without a connected client.
		GameAPIAndroidGLSocialLib.UnlockAchievement("first_castle");
		GameAPIAndroidGLSocialLib.IncrementAchievement("ten_parades", 2);
		GameAPIAndroidGLSocialLib.UnlockAchievement("first_castle");
		// Status 3003 says the achievement is unlocked: an increment that reaches the last step
		// completes, as does the stand-in's repeated unlock
		AchievementManager.getInstance().onAchievementUpdated(Achievements.STATUS_ACHIEVEMENT_UNLOCKED);
		assertCalls("Complete", "Complete", "Complete", "Complete");

		// The achievements screen is started under request code 1001 with the games library's view
		// action. Its OK result, which the plugin claims, reports Complete.
		GameAPIAndroidGLSocialLib.ShowAchievements();
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", nextStarted(1001).intent.getAction());
		assertTrue(plugin.onActivityResult(1001, Activity.RESULT_OK, null));
		assertCalls("Complete");
	}

	@Test
	public void achievementsAndLeaderboardsNeedSignIn() {
		// Without sign-in, unlocks and score submits fail with one message, and the two screens
		// fail with another.
		GameAPIAndroidGLSocialLib.UnlockAchievement("a");
		GameAPIAndroidGLSocialLib.ShowAchievements();
		GameAPIAndroidGLSocialLib.SubmitScore("board", 5);
		GameAPIAndroidGLSocialLib.ShowAllLeadearboards();
		assertCalls("Fail:Client not connected", "Fail:No Game Client connected", "Fail:Client not connected",
				"Fail:No Game Client connected");
	}

	private void startServer() throws Exception {
		// Port 0 lets the system choose a free loopback port, read back below when the reset URL
		// is built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String auth = exchange.getRequestHeaders().getFirst("Authorization");
			// Only a POST whose Authorization header is not "Bearer null" gets 200. That reply
			// echoes the path and the header as JSON, so the test can see which token was sent;
			// anything else gets 401 with the body unauthorized.
			boolean ok = exchange.getRequestMethod().equals("POST") && !auth.equals("Bearer null");
			byte[] body = (ok ? "{\"kind\":\"games#achievementResetAllResponse\",\"path\":\"" + exchange.getRequestURI().getPath()
					+ "\",\"auth\":\"" + auth + "\"}" : "unauthorized").getBytes();
			exchange.sendResponseHeaders(ok ? 200 : 401, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// The library's path is kept on the local address, so the echoed path can be compared with
		// it.
		AchievementManager.GAME_API_RESET_ACHIEVEMENTS = "http://127.0.0.1:" + server.getAddress().getPort()
				+ "/games/v1management/achievements/reset";
	}

	/**
	 * Waits by polling instead of idling: up to 500 checks 10 ms apart, about 5 s, after which
	 * exactly one report must be present.
	 */
	private void awaitCall() throws InterruptedException {
		for (int i = 0; i < 500 && calls.isEmpty(); i++)
			Thread.sleep(10);
		assertEquals(1, calls.size());
	}

	@Test
	public void resetAchievementsThroughRest() throws Exception {
		startServer();
		signIn(1, null);
		GameAPIAndroidGLSocialLib.ResetAchievements();
		awaitCall();
		// The response body comes back unchanged as data, and its auth field shows the request
		// carried the current access token as a Bearer header.
		assertEquals("Data:{\"kind\":\"games#achievementResetAllResponse\",\"path\":\"/games/v1management/achievements/reset\",\"auth\":\"Bearer "
				+ GameAPIAndroidGLSocialLib.GetAccessToken() + "\"}", calls.get(0));
		calls.clear();

		// Signed out there is no token, and the server refuses
		GameAPIAndroidGLSocialLib.DisconnectFromService();
		idle();
		GameAPIAndroidGLSocialLib.ResetAchievements();
		awaitCall();
		// After sign-out the server answers 401, and the library reports that status together with
		// the body.
		assertEquals("Fail:Rest Error:HTTP 401 unauthorized", calls.get(0));
	}

	@Test
	public void leaderboards() {
		signIn(1, null);
		GameAPIAndroidGLSocialLib.SubmitScore("board", 1200);
		GameAPIAndroidGLSocialLib.ShowLeadearboardWithId("board");
		// Submitting and showing give one Complete between them before the screen's result
		// arrives; the result under request code 1002 then reports another.
		assertCalls("Complete");
		assertEquals("board", nextStarted(1002).intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
		plugin.onActivityResult(1002, Activity.RESULT_OK, null);
		assertCalls("Complete");

		// The games screen asks for a new sign-in: the player is signed out and the engine told
		GameAPIAndroidGLSocialLib.ShowAllLeadearboards();
		nextStarted(1002);
		plugin.onActivityResult(1002, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
		// The reconnect result reports Complete first, then an auth change with an empty error.
		// The helper still holds the games client afterwards.
		assertCalls("Complete", "Auth:false:");
		assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
		assertTrue(GameAPIAndroidGLSocialLib.GetGameHelper().HasClient(GameHelper.CLIENT_GAMES));
	}

	@Test
	public void share() throws Exception {
		signIn(3, null);
		// The link argument does not reach the intent; the content URL extra is a fixed store
		// link, checked below.
		GameAPIAndroidGLSocialLib.PostToWall("Come and play", "https://ignored.example");
		Intent post = nextStarted(1004).intent;
		assertEquals("Come and play", post.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("https://market.android.com/details?id=com.ralvitec.disneymagickingdoms", post.getStringExtra(PlusShare.EXTRA_CONTENT_URL));
		plugin.onActivityResult(1004, Activity.RESULT_OK, null);
		assertCalls("Complete");

		// A real temporary file is needed, because a missing path fails with File not found!
		// before any activity starts, as shareFailures shows.
		File photo = File.createTempFile("castle", ".png");
		GameAPIAndroidGLSocialLib.PostPhotoToWall(photo.getPath(), "My castle");
		assertEquals("image/png", nextStarted(1004).intent.getType());
		plugin.onActivityResult(1004, Activity.RESULT_CANCELED, null);
		// A canceled share reports Canceled and then a USER CANCELED! failure, in that order.
		assertCalls("Canceled", "Fail:USER CANCELED!");

		// The comma-separated ids and names are split into the share intent's recipient lists,
		// keeping their order.
		GameAPIAndroidGLSocialLib.sendGameRequestToFriends("11,12", "Join me", "Cy,Di", "x");
		Intent request = nextStarted(1004).intent;
		assertEquals(Arrays.asList("11", "12"), request.getStringArrayListExtra(PlusShare.EXTRA_RECIPIENT_IDS));
		assertEquals(Arrays.asList("Cy", "Di"), request.getStringArrayListExtra(PlusShare.EXTRA_RECIPIENT_NAMES));
		// A network failure result reports only the failure, without Canceled.
		plugin.onActivityResult(1004, GamesActivityResultCodes.RESULT_NETWORK_FAILURE, null);
		assertCalls("Fail:RESULT_NETWORK_FAILURE!");
	}

	@Test
	public void shareFailures() {
		// None of these needs a signed-in player. Each fails on its argument, or on the missing
		// plus client once clients are 1, and no activity is started, as the last assertion
		// checks.
		GameAPIAndroidGLSocialLib.SetRequestedClients(3);
		GameAPIAndroidGLSocialLib.PostPhotoToWall("/no/such/file.png", "x");
		GameAPIAndroidGLSocialLib.sendGameRequestToFriends("", "x", "", "");
		GameAPIAndroidGLSocialLib.SetRequestedClients(1);
		GameAPIAndroidGLSocialLib.PostToWall("x", "");
		assertCalls("Fail:File not found!", "Fail:You didn't select any user to get your invitation!", "Fail:No Plus Client");
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void friendsAcrossPagesAndById() throws Exception {
		signIn(3, null);
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < 21; i++)
			ids.add(Players.playerId(addAccount("friend" + i + "@example.com", i == 0 ? "https://pictures.example/f0.png" : null)));
		GameAPIAndroidGLSocialLib.GetFriends(null);
		idle();
		JSONArray friends = new JSONArray(calls.get(0).substring("Data:".length()));
		assertEquals(21, friends.length());
		assertEquals(ids.get(20), friends.getJSONObject(20).getString("id"));
		assertEquals("friend0@example.com", friends.getJSONObject(0).getString("name"));
		assertEquals("https://pictures.example/f0.png", friends.getJSONObject(0).getString("picture"));
		calls.clear();

		// GetFriendsData starts again from the first page
		GameAPIAndroidGLSocialLib.GetFriendsData(false, false, 5, 5);
		idle();
		assertEquals(21, new JSONArray(calls.get(0).substring("Data:".length())).length());
		calls.clear();

		// GetUserData takes ids joined by commas and reports a JSON array in that order. Friends
		// without a picture carry only id and name.
		GameAPIAndroidGLSocialLib.GetUserData(ids.get(3) + "," + ids.get(7));
		assertCalls("Data:[{\"id\":\"" + ids.get(3) + "\",\"name\":\"friend3@example.com\"},{\"id\":\"" + ids.get(7)
				+ "\",\"name\":\"friend7@example.com\"}]");

		// With clients 1, both calls stop on the missing plus client even though a player is
		// signed in.
		GameAPIAndroidGLSocialLib.SetRequestedClients(1);
		GameAPIAndroidGLSocialLib.GetFriends(null);
		GameAPIAndroidGLSocialLib.GetUserData("1");
		assertCalls("Fail:No Plus Client", "Fail:No Plus Client");
	}

	private void awaitPlusOneStatus() throws InterruptedException {
		// The state is reset to unknown so the loop can tell when a fresh refresh has landed. The
		// loop then polls up to 300 times 10 ms apart, about 3 s, idling each time so updates
		// posted to the main looper are applied; the caller checks the final state.
		GameAPIAndroidGLSocialLib.mPlusButtonState = GameAPIAndroidGLSocialLib.PLUS_ONE_STATUS_UNKNOWN;
		GameAPIAndroidGLSocialLib.refreshPlusOneButtonStatus();
		for (int i = 0; i < 300 && GameAPIAndroidGLSocialLib.mPlusButtonState == GameAPIAndroidGLSocialLib.PLUS_ONE_STATUS_UNKNOWN; i++) {
			Thread.sleep(10);
			idle();
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void plusOneButton() throws Exception {
		GameAPIAndroidGLSocialLib.mDefaultRetryTime = 1;
		// Before the button exists, its status is invisible.
		assertEquals(GameAPIAndroidGLSocialLib.PLUS_ONE_STATUS_INVISIBLE, GameAPIAndroidGLSocialLib.GetPlusOneButtonStatus());
		assertTrue(GameAPIAndroidGLSocialLib.TryCreatePlusOneButton());
		GameAPIAndroidGLSocialLib.ShowPlusOneButton(30, 40, 100, 50);
		idle();
		// ShowPlusOneButton(30, 40, 100, 50) places the button through margins: x 30 becomes
		// leftMargin and y 40 becomes topMargin.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) GameAPIAndroidGLSocialLib.mPlusOneButton.getLayoutParams();
		assertEquals(30, params.leftMargin);
		assertEquals(40, params.topMargin);
		awaitPlusOneStatus();
		assertEquals(GameAPIAndroidGLSocialLib.PLUS_ONE_STATUS_NOT_LIKED, GameAPIAndroidGLSocialLib.GetPlusOneButtonStatus());

		// Clicks go to the inner view that getPlusOneButtonView returns. A click that gives a +1
		// reports PlusOne at once and sets the status to liked, and a later refresh keeps it
		// liked.
		View inner = GameAPIAndroidGLSocialLib.getPlusOneButtonView(GameAPIAndroidGLSocialLib.mPlusOneButton);
		inner.performClick();
		assertCalls("PlusOne");
		assertEquals(GameAPIAndroidGLSocialLib.PLUS_ONE_STATUS_LIKED, GameAPIAndroidGLSocialLib.GetPlusOneButtonStatus());
		idle();
		awaitPlusOneStatus();
		assertEquals(GameAPIAndroidGLSocialLib.PLUS_ONE_STATUS_LIKED, GameAPIAndroidGLSocialLib.GetPlusOneButtonStatus());

		// Taking the +1 back is no +1 for the engine
		inner.performClick();
		assertCalls();
		// Both results under request code 1005 are claimed; across the OK and the canceled result
		// together, exactly one PlusOne reaches the engine.
		assertTrue(plugin.onActivityResult(1005, Activity.RESULT_OK, null));
		plugin.onActivityResult(1005, Activity.RESULT_CANCELED, null);
		assertCalls("PlusOne");

		// Hiding sets the status back to invisible.
		GameAPIAndroidGLSocialLib.HidePlusOneButton();
		assertEquals(GameAPIAndroidGLSocialLib.PLUS_ONE_STATUS_INVISIBLE, GameAPIAndroidGLSocialLib.GetPlusOneButtonStatus());
	}

	@Test
	public void pluginRoutesOnlyKnownResults() {
		// The plugin returns true for request code 64206 and for the dialog code from
		// FacebookAndroidGLSocialLib, and false for an unknown code such as 4242. onPreNativePause
		// reports nothing to the engine.
		assertTrue(plugin.onActivityResult(64206, Activity.RESULT_OK, null));
		assertTrue(plugin.onActivityResult(FacebookAndroidGLSocialLib.GetDialogRequestCode(), Activity.RESULT_OK, null));
		assertFalse(plugin.onActivityResult(4242, Activity.RESULT_OK, null));
		plugin.onPreNativePause();
		assertCalls();
	}
}
