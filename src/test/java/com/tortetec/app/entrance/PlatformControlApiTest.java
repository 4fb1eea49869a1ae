/*
 * Calls PlatformControlApi.start with float, user and pay maps shaped like those PlatformManager
 * builds, against the server started by ReplacementServer, and checks what returns through
 * OnCompleteListener1. The listener copies its four arguments into result, and each test waits for
 * result[0] to become non-null, so that slot is cleared before a second start. The request helper
 * wraps one BaseRequest in a RequestProxy, runs it through HttpController and waits until the
 * StatusObserver receives its response, covering paging, empty pages and failed connections. Tests
 * also read the platform URLs SaveInstance stores and PlatformManager's config infos once start
 * has run.
 */
package com.tortetec.app.entrance;

import static com.tortetec.app.entrance.Panels.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dalsafen.game.window.bean.FloatItemBean;
import com.talnora.core.tools.EfunStringUtil;
import com.tortetec.app.support.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

import librarys.entity.member.Member;
import librarys.http.HttpController;
import librarys.http.RequestProxy;
import librarys.http.ResponseProxy;
import librarys.http.request.BaseRequest;
import librarys.http.request.GameRequest;
import librarys.http.request.ProblemRequest;
import librarys.http.response.BaseResponse;
import librarys.http.web.StoreAddress;
import librarys.support.callback.OnCompleteListener1;
import librarys.utils.SaveInstance;
import librarys.utils.StatusObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PlatformControlApiTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by the listener in start: [0] success flag, [1] member, [2] store address, [3] button
     * list; each stays null until the callback runs.
     */
    private final Object[] result = new Object[4];

    @Before
    public void startServer() throws Exception {
        ReplacementServer.start();
    }

    @Test
    public void startGivesTheMemberASignedStoreAddressAndTheButtons() throws Exception {
        start("xf", "u100", "s-100");
        await(() -> result[0] != null);
        Member member = (Member) result[1];
        assertEquals(true, result[0]);
        assertEquals("1000", member.getCode());
        assertEquals("u100", member.getUid());
        assertEquals("s-100", member.getSign());
        assertEquals(1, member.getMemberLevel());
        assertEquals(100, member.getLevelupExp() - member.getCurrentExp());
        StoreAddress address = (StoreAddress) result[2];
        // The host is replaced before building, so only the query part, and its sign, are checked.
        address.setHost("?");
        // The hashed text joins start's values in this order: game code xf, server code s1, level
        // 12, credit id c1, uid u100, "efun" and timestamp 1700000000, then a fixed suffix; the
        // upper-case MD5 must appear as the address's sign parameter.
        String sign = EfunStringUtil.toMd5("xfs112c1u100efun1700000000" + "5t0re-k3y-sea-2681", true);
        assertTrue(address.buildAddress(StoreAddress.class).contains("&sign=" + sign + "&"));
        // Index 4 is the fifth button, the same place u_info has in Panels.TABS.
        assertEquals("u_info", ((ArrayList<FloatItemBean>) result[3]).get(4).getCode());
        // start stores the platform URLs in SaveInstance, where later requests find them.
        assertEquals("http://pfweb.efun.example/sea/", SaveInstance.get().getPlatUrlByKey(context, "web"));
        // The config infos become available only after start, so they are polled rather than read
        // at once.
        await(() -> PlatformManager.getInstance().getConfigInfos() != null);
        assertTrue(PlatformManager.getInstance().getConfigInfos().get(0).isOpen());
    }

    @Test
    public void refusedStartsGiveNoMember() throws Exception {
        // Game code "zz" is refused: the flag is false and no button list comes back.
        start("zz", "u101", "s-101");
        await(() -> result[0] != null);
        assertEquals(false, result[0]);
        assertNull(result[3]);

        // Clears the flag so the next await waits for the second callback instead of seeing the
        // first.
        result[0] = null;
        // An empty sign is refused too, with no member, yet the five buttons still arrive.
        start("xf", "u101", "");
        await(() -> result[0] != null);
        assertEquals(false, result[0]);
        assertNull(result[1]);
        assertEquals(5, ((ArrayList<?>) result[3]).size());
    }

    @Test
    public void responsesTellPagesNoDataAndLostConnections() throws Exception {
        start("xf", "u102", "s-102");
        await(() -> result[0] != null);
        // games("2") asks for page 2 with page size "3"; the answer is page 2 of 3 holding 3
        // games, with efunCode 1.
        BaseResponse<?> games = request(games("2"), 2);
        assertEquals(1, games.getEfunCode());
        assertEquals(2, games.getPageInfo().getPageIndex());
        assertEquals(3, games.getPageInfo().getTotalPage());
        assertEquals(3, ((ArrayList<?>) games.getData()).size());
        // Page 4 lies past the last of 3 pages, so the response is flagged as having no data.
        assertTrue(request(games("4"), 2).isHasNoData());
        BaseResponse<?> problems = request(new ProblemRequest(context, "102", "sea", "app", "1", "10", "phone",
                "android", "xf", "2.6.8.1", "en_US"), 3);
        // The problem list fits in one page of 10, so it is on its last page and still has data.
        assertEquals(problems.getPageInfo().getTotalPage(), problems.getPageInfo().getPageIndex());
        assertFalse(problems.isHasNoData());

        // The "platform" URL now points at port 1 on the local host, where the connection fails,
        // and the request ends with efunCode 0.
        SaveInstance.get().setPlatUrls(context, Map.of("platform", "http://127.0.0.1:1/"));
        assertEquals(0, request(games("1"), 2).getEfunCode());
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network the same request ends with efunCode 2 instead.
        assertEquals(2, request(games("1"), 2).getEfunCode());
    }

    /** Starts the platform with the maps that PlatformManager builds from EfunPlatform.efunCreateFloatView's. */
    private void start(String gameCode, String uid, String sign) {
        HashMap<String, String> params = new HashMap<>(Map.of("area", "sea", "creditId", "c1", "efunLevel", "12",
                "gameCode", gameCode, "language", "en_US", "payFrom", "efun", "remark", "", "roleId", "r9",
                "serverCode", "s1", "sign", sign));
        // Added in a second step because Map.of takes at most ten key-value pairs.
        params.putAll(Map.of("timestamp", "1700000000", "uid", uid, "loginType", "efun", "platformType", "android"));
        // The shared parameters are stored in SaveInstance before start runs.
        SaveInstance.get().setPlatParamMaps(params);
        HashMap<String, String> floatMap = new HashMap<>(params);
        floatMap.putAll(Map.of("flag", "1", "versionCode", "1", "plateFormOnline", "1", "netFlag", "1", "isNew", "0",
                "packageVersion", "2.6.8.1"));
        HashMap<String, Object> userMap = new HashMap<>(params);
        // userMap holds Object values because it also carries the listener, the only non-string
        // entry.
        userMap.putAll(Map.of("platform", CommonUtil.addPrefixStringByName(context, "epd_platform", "sea"),
                "fromType", "app", "listener", (OnCompleteListener1) (ok, member, address, buttons) -> {
                    result[0] = ok;
                    result[1] = member;
                    result[2] = address;
                    result[3] = buttons;
                }));
        HashMap<String, String> payMap = new HashMap<>(params);
        payMap.putAll(Map.of("userName", "player", "fromType", "app", "payType", "", "time", "1700000000",
                "simOperator", "", "phoneNumber", "", "phoneModel", "robolectric"));
        PlatformControlApi.start(context, floatMap, userMap, payMap);
    }

    private GameRequest games(String page) {
        return new GameRequest(context, page, "3", "sea", "xf", "2.6.8.1", "en_US", "android");
    }

    /** Runs the request as the panel's pages do and gives its response. */
    private BaseResponse<?> request(BaseRequest request, int reqType) throws Exception {
        request.setReqType(reqType);
        // A one-element array lets the anonymous observer hand the response out to this method.
        BaseResponse<?>[] response = new BaseResponse<?>[1];
        new HttpController(context, new StatusObserver() {
            @Override
            public void update(Observable observable, Object data) {
                response[0] = ((ResponseProxy) observable).getBaseResponseBean();
            }
        }).executeAll(new RequestProxy[] {new RequestProxy(context).setRequestBean(request)});
        // Polls the main looper for up to ten seconds until the observer has the response.
        await(() -> response[0] != null);
        return response[0];
    }
}
