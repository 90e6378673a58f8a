/*
 * Supplies device and install identifiers and caches them in static fields for the life of the
 * process. getUUID returns an install ID kept in a file named INSTALLATION under Util.getSavePath.
 * That ID is the SDK tuid, or a random ID with an install- prefix when the tuid looks unusable.
 * getIDFA returns Util.md5 of the IMEI and Android ID below Android 10, and otherwise the OAID
 * stored by initMiitSdk. readDeviceID and readCPUSerial read the telephony device ID and the
 * Serial line of /proc/cpuinfo directly.
 */
package com.telmenia.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.qtt.gcenter.base.utils.GCSdkTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;

public class UUID {
    private static final String CPU_CMD = "cat /proc/cpuinfo";
    private static final String INSTALLATION = "INSTALLATION";
    private static final String KEY_WORD = "Serial";

    /**
     * Once set, getUUID returns this value without reading the file again.
     */
    private static String sID = null;
    private static String gIdfa = null;
    /**
     * Stays null until initMiitSdk runs, so on Android 10 and later getIDFA returns null before
     * that call.
     */
    private static String gOaid = null;

    public static String getIDFA(Context context)
    {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        {
            if(UUID.gIdfa == null)
            {
                String imei = Util.getIMEI(context);
                String androidId = Util.getAndroidId(context);

                // Each part is hashed only when present; otherwise a fixed placeholder keeps its
                // slot. For example, with no IMEI but an Android ID the result is imei_null|<md5
                // of androidId>.
                String strMd5Imei = "imei_null";
                if(imei != null && !imei.isEmpty())
                {
                    strMd5Imei = Util.md5(imei);
                }

                String strMd5AndroidId = "androidid_null";
                if(androidId != null && !androidId.isEmpty())
                {
                    strMd5AndroidId = Util.md5(androidId);
                }

                UUID.gIdfa = strMd5Imei + "|" + strMd5AndroidId;
            }
            return UUID.gIdfa;
        }
        else
        {
            return UUID.gOaid;
        }
    }

    public static String getUDID(Context context)
    {
        return GCSdkTools.getTUid();
    }

    public static String getUUID(Context context)
    {
        if (UUID.sID == null)
        {
            String path = Util.getSavePath(context);

            File installation = new File(path, "INSTALLATION");
            try {
                if (!installation.exists()) {
                    String udid = UUID.getUDID(context);
                    // The tuid is replaced by a random ID when it is null, empty, shorter than 8
                    // characters or contains eight zeros in a row. For example, 0000000012345
                    // takes the fallback.
                    if(udid == null || udid.isEmpty()
                            || udid.length() < 8 || udid.indexOf("00000000") >=0)
                    {
                        udid = getRandomUUID();
                    }

                    UUID.sID = udid;
                    // sID is set before the write, so if writing throws, the RuntimeException
                    // propagates but later calls in this process still return the ID.
                    writeInstallationFile(installation, udid);
                } else {
                    // An existing file takes priority over the SDK tuid, which keeps the ID stable
                    // across launches. The whole file content is returned as stored.
                    UUID.sID = readInstallationFile(installation);
                }
            } catch (Exception e) {
                // Checked I/O errors are rethrown unchecked, so callers get an exception rather
                // than null.
                throw new RuntimeException(e);
            }
        }

        return UUID.sID;
    }

    private static String getRandomUUID()
    {
        return "install-"+java.util.UUID.randomUUID().toString();
    }

    private static String readInstallationFile(File installation) throws IOException
    {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        // The read and the write both use the platform default charset, so the string written in
        // writeInstallationFile reads back unchanged.
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation, String udid) throws IOException
    {
        FileOutputStream out = new FileOutputStream(installation);
        byte[] bytes = udid.getBytes();
        out.write(bytes);
        out.close();
    }

    public static String readDeviceID(Context context)
    {
        String strDeviceId = "";
        try
        {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can throw a SecurityException without the phone-state permission; the
            // catch turns that, like a null result, into an empty string.
            strDeviceId = tm.getDeviceId();
            if(strDeviceId == null)
            {
                strDeviceId = "";
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return strDeviceId;
    }

    public static String readCPUSerial()
    {
        String strRetSerial = "";
        try {
            //读取CPU信息
            java.lang.Process pp = Runtime.getRuntime().exec(CPU_CMD);
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            //查找CPU序列号
            for (int i = 1; i < 1000; i++) {
                // Reads at most 999 lines and stops at the end of the output or at the first line
                // containing Serial.
                String str = input.readLine();
                if (str == null) {
                    break;
                }

                // Keeps the trimmed text after the first colon, so "Serial : abc123" yields
                // abc123. A line with no colon yields the whole trimmed line, because indexOf
                // returns -1.
                if (str.contains(KEY_WORD)) {

                    //提取序列号
                    strRetSerial = str.substring(str.indexOf(":") + 1,
                            str.length());

                    //去空格
                    strRetSerial = strRetSerial.trim();
                    break;
                }
            }
            input.close();
            pp.destroy();

        } catch (IOException e)
        {
            e.printStackTrace();
        }

        return strRetSerial;

    }

    public static void initMiitSdk(Context context)
    {
        // Caches the SDK OAID for getIDFA on Android 10 and later; each call overwrites the cached
        // value.
        UUID.gOaid = GCSdkTools.getOAid();
    }
}
