/*
 * Prepares the watch of a test and looks it up as the app does. reset empties every database
 * table, sets the user's health code and sets the wear.data system property to a folder, which put
 * then fills with per-type subfolders. forget clears the six wear settings, so they don't carry
 * into a later test. currentWatch runs a device transaction and drives the main looper through
 * StubCloud.waitFor until the callback or the failure handler has left a result.
 */
package com.demo.respiratoryhealthstudy;

import static org.junit.Assert.assertTrue;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.demo.respiratoryhealthstudy.utils.device.DeviceTransaction;

import org.greenrobot.greendao.AbstractDao;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The stand-in watch of a test: its settings, its data folder, and finding it as the app does. */
public final class StandInWatch {
    public static final String SMART = "HUAWEI WATCH 3-A1B";
    public static final String SPORT = "HUAWEI WATCH GT 3-C2D";
    /**
     * The system properties forget clears; of these, reset sets only wear.data.
     */
    private static final String[] SETTINGS = {"wear.name", "wear.version", "wear.software", "wear.connected",
            "wear.data", "wear.permission"};

    private StandInWatch() {
    }

    /** Empties the tables, signs the user in and points the watch's data at the folder. */
    public static void reset(String user, File data) {
        for (AbstractDao<?, ?> dao : DBManager.getmDaoSession().getAllDaos()) {
            dao.deleteAll();
        }
        UserInfoManager.getInstance().setHealthCode(user);
        // Only the property changes here; the folder itself gets created by put.
        System.setProperty("wear.data", data.getPath());
    }

    public static void forget() {
        for (String setting : SETTINGS) {
            System.clearProperty(setting);
        }
    }

    /** A file the watch sends for a data type. */
    public static void put(File watchData, int type, String name, byte[] content) throws IOException {
        // A type of 7 with name "a.json" gives <data>/7/a.json; mkdirs just returns false when the
        // folder exists already, so puts of one type share it.
        File dir = new File(watchData, String.valueOf(type));
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), content);
    }

    public static void put(File watchData, int type, String name, String json) throws IOException {
        // The text is stored as UTF-8 bytes.
        put(watchData, type, name, json.getBytes(StandardCharsets.UTF_8));
    }

    /** The connected watch as HomeFragment asks for it (null when there is none). */
    public static Watch currentWatch() {
        DeviceTransaction<Watch> transaction = DeviceHelper.getInstance().getDeviceTransaction();
        // An array tells three states apart: null while waiting, one element once a watch
        // (possibly null) came, empty once the failure handler ran.
        AtomicReference<Watch[]> found = new AtomicReference<>();
        transaction.begin().currentWatch(WatchHelper.getInstance().getMatchSet(), watch -> {
            found.set(new Watch[]{watch});
            // The transaction is quit after the first watch it reports.
            transaction.quit();
            return false;
        }).start((action, e) -> found.set(new Watch[0]));
        StubCloud.waitFor(() -> found.get() != null);
        // An empty array means the failure handler ran, so the test fails here instead of
        // returning null.
        assertTrue("the transaction failed", found.get().length == 1);
        return found.get()[0];
    }

    public static <T> T only(AbstractDao<T, ?> dao) {
        List<T> rows = dao.loadAll();
        // On failure, the message lists the rows that were found.
        assertTrue(rows.toString(), rows.size() == 1);
        return rows.get(0);
    }
}
