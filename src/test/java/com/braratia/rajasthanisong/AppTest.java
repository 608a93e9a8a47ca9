/*
 * Robolectric tests that drive the real activities end to end. An ApiServer is made with port 0
 * and read back through port(); the JVM's HTTP proxy properties point the app's fetches at it.
 * Helpers run the main looper and poll while background fetches finish, reach the inner
 * RecyclerView of a SuperRecyclerView, and fake taps and pulls with raw touch events. One test
 * points the proxy elsewhere, and the next @Before points it back.
 */
package com.braratia.rajasthanisong;

import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.*;
import android.widget.*;

import com.braratia.rajasthanisong.activities.*;
import com.braratia.rajasthanisong.adapter.VideoAdapter;
import com.braratia.rajasthanisong.parser.HistoryParser;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.lang.reflect.Method;
import java.nio.file.*;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import server.ApiServer;

/** The app's jobs, run against the backend stand-in, which the JVM's proxy setting points the app at. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static ApiServer server;

    @Before
    public void proxyToServer() throws Exception {
        // The field is static, so one server serves all tests. The relative path needs the project
        // root as the working directory.
        if (server == null) server = new ApiServer(0, Path.of("stubs/server/catalogue.tsv"));
        proxy(server);
    }

    static void proxy(ApiServer to) {
        // ApiCall's URL.openStream uses these properties for http URLs, and a later change, as in
        // the trending test, applies to the next fetch.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + to.port());
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs what falls due, such as
        // ApiCall's onPostExecute or delayed posts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Fetches run on real background threads, so each round sleeps 10 ms and idles 10 ms: at
        // most 5 seconds of each. The final assert fails the test if done is still false.
        for (int i = 0; i < 500 && !done.call(); i++) {
            idle(10);
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    static RecyclerView list(Activity activity, int id) throws Exception {
        RecyclerView list = ((SuperRecyclerView) activity.findViewById(id)).getRecyclerView();
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(obtain(0, 0, action, x, y, 0));
    }

    static void tap(RecyclerView list, int position) {
        idle(0);
        View row = list.getLayoutManager().findViewByPosition(position);
        // Row x and y are relative to the list, the same space as the list's touch events, so 10
        // pixels in lands inside the row.
        touch(list, ACTION_DOWN, row.getX() + 10, row.getY() + 10);
        touch(list, ACTION_UP, row.getX() + 10, row.getY() + 10);
    }

    /** Pulls the list down from its top, as pull-to-refresh. */
    static void pull(RecyclerView list) throws Exception {
        ViewGroup refresh = (ViewGroup) list.getParent();
        // Sends 31 events from y 0 to 600 in steps of 20: DOWN at 0, MOVE up to 580, UP at 600, a
        // long drag straight down.
        for (int y = 0; y <= 600; y += 20) touch(refresh, y == 0 ? ACTION_DOWN : y < 600 ? ACTION_MOVE : ACTION_UP, 50, y);
        // Robolectric draws nothing, so the spinner's animation doesn't end by itself: end it as a frame
        // would. The pull has brought the spinner in front of the list.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(refresh.getChildAt(1));
    }

    static Intent startedPlayer(Activity from) {
        // Takes the next started intent off the shadow's queue, so each call checks a separate
        // start. It gives null when nothing started, which then fails on getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static HomeActivity home() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.braratia.rajasthanisong");
        return Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
    }

    @Test
    public void launcherShowsHomeTrendingAndOpensSearch() throws Exception {
        HomeActivity home = home();
        assertNotNull(home.getSupportActionBar());
        // Both pages' views exist because ViewPager also creates the page next to the current one.
        waitFor(() -> home.findViewById(R.id.top_name) != null && home.findViewById(R.id.trending_list) != null);
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        assertEquals("Search", menu.getItem(0).getTitle());
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeTopVideoAndGridOpenThePlayer() throws Exception {
        HomeActivity home = home();
        View root = home.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.top_name).equals("Kesariya Balam"));
        assertEquals("98000", text(root, R.id.fav_view));
        // Each of these views opens the same top video. The interstitial never loads here, so each
        // click goes straight to the player and is checked against its own intent.
        for (int id : new int[] {R.id.main_watch, R.id.top_image, R.id.lin}) {
            home.findViewById(id).performClick();
            assertEquals("ytKesariya1", startedPlayer(home).getStringExtra("url"));
        }
        RecyclerView grid = list(home, R.id.recommended_list);
        tap(grid, 1);
        // The row's shown name is compared rather than a fixed title, so the check holds whatever
        // order the grid has.
        assertEquals(text(grid.getChildAt(1), R.id.video_name), startedPlayer(home).getStringExtra("name"));
    }

    @Test
    public void trendingPagesRefreshesShowsEmptyAndOpensThePlayer() throws Exception {
        HomeActivity home = home();
        RecyclerView trending = list(home, R.id.trending_list);
        VideoAdapter firstPage = (VideoAdapter) trending.getAdapter();
        // The first page has 5 rows. Scrolling to its last row makes SuperRecyclerView ask for
        // more, and the wait is for the second page to bring the count to 10.
        assertEquals(5, firstPage.getItemCount());
        trending.scrollToPosition(4);
        waitFor(() -> firstPage.getItemCount() == 10);
        assertEquals("Morni Baga Ma", firstPage.getList().get(5).getName());
        trending.scrollToPosition(7);
        tap(trending, 7);
        assertEquals("8", startedPlayer(home).getStringExtra("id"));
        // SwipeRefreshLayout starts a pull only when the list can't scroll up, so the list goes
        // back to the top and is laid out first.
        trending.scrollToPosition(0);
        idle(0);
        pull(trending);
        // A refresh sets a new adapter, so the wait is for a different one holding only the first
        // page again.
        waitFor(() -> trending.getAdapter() != firstPage && trending.getAdapter().getItemCount() == 5);
        // Files.createTempFile gives an empty catalogue, so the next refresh comes back with no
        // videos.
        proxy(new ApiServer(0, Files.createTempFile("catalogue", ".tsv")));
        pull(trending);
        waitFor(() -> home.findViewById(R.id.trending_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchListsPagesSavesHistoryOpensThePlayerAndCloses() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchView query = search.findViewById(R.id.search_videos);
        query.setQuery("  ", true);
        assertEquals(View.GONE, search.findViewById(R.id.search_list).getVisibility());
        query.setQuery("A", true);
        RecyclerView results = list(search, R.id.search_list);
        VideoAdapter adapter = (VideoAdapter) results.getAdapter();
        // Each poll scrolls to the end, so the list keeps asking for pages until all 13 matches
        // are in.
        waitFor(() -> {
            results.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getItemCount() == 13;
        });
        tap(results, 12);
        assertEquals(adapter.getList().get(12).getId(), startedPlayer(search).getStringExtra("id"));
        query.setQuery("no such song", true);
        waitFor(() -> search.findViewById(R.id.search_empty).getVisibility() == View.VISIBLE);
        assertEquals("no such song", HistoryParser.getHistory(search).get(0));
        shadowOf(search).clickMenuItem(android.R.id.home);
        assertTrue(search.isFinishing());
    }

    @Test
    public void historyRunsASavedSearchAgain() throws Exception {
        // Preferences last for the whole test, so the second activity reads the two queries the
        // first one saved.
        SearchActivity first = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((SearchView) first.findViewById(R.id.search_videos)).setQuery("dance", true);
        ((SearchView) first.findViewById(R.id.search_videos)).setQuery("moomal", true);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView history = list(search, R.id.history_list);
        assertEquals("moomal", text(history.getChildAt(0), android.R.id.text1));
        // Row 1 is dance, the older query; running it again must give its 2 results.
        history.getChildAt(1).performClick();
        RecyclerView results = list(search, R.id.search_list);
        waitFor(() -> results.getAdapter().getItemCount() == 2);
    }

    static PlayerActivity player(String id, String ytCode, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("id", id).putExtra("url", ytCode).putExtra("name", name);
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    @Test
    public void playerPlaysWithSuggestionsAndPlaysATappedOne() throws Exception {
        PlayerActivity player = player("4", "ytChirmi004", "Chirmi");
        View root = player.getWindow().getDecorView();
        // The YouTubePlayerView used here shows the cued id as its text, so the text tells which
        // video is cued.
        assertEquals("ytChirmi004", text(root, R.id.player));
        RecyclerView suggested = list(player, R.id.suggested_list);
        assertEquals("Chirmi", text(suggested.getChildAt(0), R.id.details_name));
        assertEquals(14, suggested.getAdapter().getItemCount());
        tap(suggested, 1);
        assertEquals("ytKesariya1", text(root, R.id.player));
        waitFor(() -> text(suggested.getChildAt(0), R.id.details_name).equals("Kesariya Balam"));
    }

    @Test
    public void detailsFavouriteAndAutoplay() throws Exception {
        PlayerActivity player = player("6", "ytMorni0006", "Morni Baga Ma");
        View root = player.getWindow().getDecorView();
        RecyclerView suggested = list(player, R.id.suggested_list);
        CheckBox favourite = root.findViewById(R.id.details_favourite);
        assertFalse(favourite.isChecked());
        favourite.performClick();
        // A pull rebuilds the header, so the wait is for a new box that comes back checked after
        // the favourite request.
        pull(suggested);
        waitFor(() -> favourite != root.findViewById(R.id.details_favourite) && ((CheckBox) root.findViewById(R.id.details_favourite)).isChecked());
        ((Switch) root.findViewById(R.id.details_autoplay)).setChecked(true);
        // Advances 60 seconds, the PLAY_TIME after which the YouTubePlayerView used here reports
        // the video ended. With autoplay on, the next suggestion, ytGhoomar02, must be cued.
        idle(60000);
        assertEquals("ytGhoomar02", text(root, R.id.player));
        waitFor(() -> text(root, R.id.details_name).equals("Ghoomar Dance"));
        ((Switch) root.findViewById(R.id.details_autoplay)).setChecked(false);
        idle(60000);
        assertEquals("ytGhoomar02", text(root, R.id.player));
        // A video that fails before the suggestions arrive
        list(player("4", "", "Chirmi"), R.id.suggested_list);
    }
}
