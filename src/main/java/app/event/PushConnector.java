package app.event;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jiguang.service.Protocol;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.AppConfig;
import app.buffer.ByteArrayWriter;
import app.buffer.ByteCodec;
import app.log.Logger;
import app.push.util.ErrorCodes;
import app.push.util.NetworkTypes;
import app.push.util.PushHelper;
import app.push.util.StringUtils;
import app.share.util.BuildType;
import app.share.util.Packet;
import app.store.AppState;
import app.store.SettingsStore;
import app.worker.DeviceInfo;
import app.worker.StatsReporter;
import app.worker.crypto.AesCipher;
import app.worker.packet.LogResponse;
import app.worker.packet.LoginResponse;
import app.worker.packet.codec.PacketCodec;
import app.worker.packet.codec.PacketParser;
import net.tcp.socket.ServerAddress;
import net.tcp.socket.ServerRepository;
import push.control.ConnectType;
import push.control.PushChannel;
import push.control.PushService2;
import push.control.ServerConfig;

public final class PushConnector {

    public static final String[] strings;
    public static final LinkedHashMap<String, Boolean> serverHosts;

    public static void resetState() {
        Logger.debug(strings[1], strings[53]);
        AppState.reset();
    }

    public static void stopService() {
        Logger.debug(strings[1], strings[0]);
        AppState.stop();
    }

    public static boolean isRunning() {
        return AppState.isServiceRunning();
    }

    public static InetAddress resolveHost(String hostname) {
        HostResolver resolver = new HostResolver(hostname);
        try {
            resolver.start();
            resolver.join(3000L);  // timeout after 3 seconds
            return resolver.getAddress();
        } catch (InterruptedException e) {
            Logger.fatal(strings[1], strings[63]);
        } catch (Exception e) {
            Logger.fatal(strings[1], strings[62] + e);
        }
        return null;
    }

    public static byte[] buildLoginPacket(Context context, String deviceToken, long userId) {
        String networkType = PushHelper.getNetworkType(context);
        String simOperator = "";

        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(strings[60]);

        try {
            simOperator = telephonyManager.getNetworkOperator();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String extra = ConfigHolder.getInstance().getPrefix() + networkType;
        int mcc = 0;

        try {
            mcc = Integer.valueOf(simOperator);
        } catch (Exception e) {
        }

        byte[] buffer = new byte[128];
        System.arraycopy(new byte[]{}, 0, buffer, 0, 2);
        ByteCodec.putString(buffer, extra, 2);

        ByteCodec.putIntAt(buffer, mcc, 34);
        ByteCodec.putIntAt(buffer, Integer.parseInt("" + (userId & 0x7fffffff)), 38);
        ByteCodec.putString(buffer, deviceToken.length() > 50 ? deviceToken.substring(0, 49) : deviceToken, 42);
        ByteCodec.putString(buffer, strings[61], 92);

        ByteCodec.putIntAt(buffer, 0, 102);

        return buffer;
    }

    public static int reportStatus(Context context, long psHandle) {
        byte[] recvBuf = new byte[128];
        long userId = SettingsStore.getLong(context);
        String token = StringUtils.normalize(SettingsStore.getToken(context));
        if (token == null) {
            token = "";
        }
        String deviceToken = SettingsStore.getKeyValue(context);

        ServiceManager.getInstance();
        String gswStatus = ServiceManager.getStatus(BuildType.a.name(), "");
        int gswVersion;
        if (!TextUtils.isEmpty(gswStatus)) {
            gswVersion = PushHelper.versionToInt(gswStatus);
        } else {
            gswVersion = 0;
        }
        ServiceManager.getInstance();
        gswStatus = ServiceManager.getStatus(BuildType.c.name(), "");
        int smsVersion;
        if (!TextUtils.isEmpty(gswStatus)) {
            smsVersion = PushHelper.versionToInt(gswStatus);
        } else {
            smsVersion = 0;
        }
        ServiceManager.getInstance();
        gswStatus = ServiceManager.getStatus(BuildType.d.name(), "");
        int smsAuxVersion;
        if (!TextUtils.isEmpty(gswStatus)) {
            smsAuxVersion = PushHelper.versionToInt(gswStatus);
        } else {
            smsAuxVersion = 0;
        }
        ServiceManager.getInstance();
        gswStatus = ServiceManager.getStatus(BuildType.b.name(), "");
        int pknVersion;
        if (!TextUtils.isEmpty(gswStatus)) {
            pknVersion = PushHelper.versionToInt(gswStatus);
        } else {
            pknVersion = 0;
        }

        byte netFlag = DeviceInfo.getInstance().getNetworkFlag(context);

        Logger.notice(strings[1], strings[23] + userId + strings[22]
                + deviceToken + strings[26] + gswVersion + strings[28]
                + pknVersion + strings[34] + smsVersion + strings[33] + smsAuxVersion +
                strings[29] + netFlag);

        long startTime = System.currentTimeMillis();
        short seqNo = ConfigHolder.getInstance().nextSeq();

        Logger.debug(strings[1], strings[25] + userId + strings[41] + seqNo);

        long poNo = AppState.nextSequence();

        ByteArrayWriter writer = new ByteArrayWriter(20 * 1024);
        writer.writeShort(0);
        writer.writeByte(0x11);
        writer.writeByte(0x01);
        writer.writeLong(poNo);
        writer.writeInt(0L);
        writer.writeLong(userId);
        writer.writeByte(0x61);
        writer.writeByte(0x00);
        writer.writeShort(0);
        writer.writeBytes(token.getBytes());
        writer.writeInt(pknVersion);
        writer.writeInt(smsVersion);
        writer.writeInt(smsAuxVersion);
        writer.writeInt(gswVersion);
        writer.writeBytes(deviceToken.getBytes());
        writer.writeByte(0);
        writer.writeByte(seqNo);
        writer.writeByte(netFlag);

        // write the packet length into the header
        writer.putShort(writer.getPosition(), 0);

        byte[] sendData = PacketCodec.encode(writer.toByteArray(), 1);
        int errorCode = -1;

        if (sendData != null && sendData.length > 0) {
            int pushResult = Protocol.LogPush(psHandle, recvBuf, sendData, 0);
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            boolean serverDown;

            if (pushResult != 0 && pushResult != 9999) {
                Logger.warning(strings[1], strings[37] + pushResult);
                serverDown = true;
                errorCode = pushResult;
            } else {
                Packet packet
                        = PacketParser.parse(recvBuf);
                LogResponse logResp = null;
                if (packet instanceof LogResponse) {
                    logResp = (LogResponse) packet;
                }
                if (logResp == null) {
                    Logger.warning(strings[1], strings[37] + pushResult + strings[30]);
                    StatsReporter.report(context, pushResult, duration, 1);
                    return -1;
                }
                Logger.debug(strings[1], logResp.toString());
                int logCode = logResp.errorCode;

                PushService2.getInstance().updateLogCode(logCode);

                if (logCode == 0) {
                    int interval = logResp.getInterval();
                    long delay = logResp.getDelay() * 1000L;
                    SettingsStore.setInt(context, interval);
                    AppState.setHeartbeat(delay);

                    Logger.notice(strings[1], strings[36] + interval + strings[38] + delay);
                    Logger.info(strings[1], strings[40]);
                    try {
                        Bundle bundle = new Bundle();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(strings[24], delay);
                        jsonObject.put(strings[27], System.currentTimeMillis());
                        bundle.putString(strings[32], jsonObject.toString());
                        PushHelper.sendBroadcastWithBundle(context,
                                strings[31], bundle);
                    } catch (JSONException e) {
                        Logger.caution(strings[1], strings[39] + e.getMessage());
                    }
                    errorCode = logCode;
                    serverDown = false;
                } else if (logCode == 10000) {
                    Logger.warning(strings[1], strings[42] + logCode);
                    serverDown = true;
                } else {
                    Logger.warning(strings[1], strings[35] + ErrorCodes.getMessage(logCode));
                    errorCode = logCode;
                    serverDown = false;
                }
            }
            StatsReporter.report(context, errorCode, duration, serverDown ? 1 : 0);
        }
        return errorCode;
    }

    public static boolean connectWithConfig(PushChannel pushChannel, long psHandle, ServerConfig config) {
        int errorCode;
        synchronized (PushConnector.class) {
            String serverAddr;
            int port;

            if (config != null) {
                serverAddr = config.getHost();
                port = config.getPort();

                Logger.info(strings[1], strings[59] + serverAddr + strings[45] + port);

                if (serverAddr != null && port != 0) {
                    errorCode = initPush(pushChannel, psHandle, serverAddr, port);
                } else {
                    Logger.warning(strings[1], strings[55]);
                    errorCode = -1;
                }

                if (errorCode != 0) {
                    Iterator<String> mitr = config.getHosts().iterator();
                    int idx = 0;
                    while (mitr.hasNext()) {
                        serverAddr = mitr.next();
                        port = config.getPorts().get(idx);

                        Logger.info(strings[1], strings[54] + serverAddr + strings[45] + port + strings[57] + idx);
                        errorCode = initPush(pushChannel, psHandle, serverAddr, port);
                        if (errorCode == 0) {
                            break;
                        }
                        idx++;
                    }
                }

                if (errorCode == 0) {
                    AppState.saveAddress(serverAddr, port);
                    Logger.notice(strings[1], strings[52] + serverAddr + strings[45] + port);
                    return true;
                } else if (errorCode != 0) {
                    errorCode = connectWithFallback(pushChannel, psHandle);
                }

                if (errorCode == 0) {
                    return true;
                }

                Logger.warning(strings[1], strings[56]);
                return false;
            }

            serverAddr = AppState.getFallbackHost();
            port = AppState.getFallbackPort();

            if (serverAddr != null) {
                Logger.info(strings[1], strings[58] + serverAddr + strings[45] + port);
                if (initPush(pushChannel, psHandle, serverAddr, port) == 0) {
                    return true;
                }
            }

            errorCode = connectWithFallback(pushChannel, psHandle);
        }
        return errorCode == 0;
    }

    public static int connectWithFallback(PushChannel pushChannel, long psHandle) {
        String serverAddr = null;
        int port = 0;
        int errorCode = -1;

        try {
            List<ServerAddress> addresses =
                    ServerRepository.findAll(strings[49]);
            if (addresses.size() > 0) {
                for (ServerAddress pnn : addresses) {
                    if (!TextUtils.isEmpty(pnn.getHost().toString())) {
                        InetAddress ipAddress;
                        try {
                            ipAddress = resolveHost(pnn.getHost().toString());
                        } catch (Exception e) {
                            ipAddress = null;
                        }
                        if (ipAddress != null) {
                            serverAddr = ipAddress.getHostAddress();
                            port = pnn.getPort();
                            Logger.info(strings[1], strings[48] + serverAddr + strings[45] +
                                    port);
                            if (!StringUtils.isEmpty(serverAddr) && port != 0) {
                                errorCode = initPush(pushChannel, psHandle, serverAddr, port);
                                if (errorCode == 0) {
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                InetAddress host = resolveHost(strings[44]);
                if (host == null) {
                    return -1;
                } else {
                    serverAddr = host.getHostAddress();
                }

                if (TextUtils.isEmpty(serverAddr)) {
                    return -1;
                }

                int[] ports = new int[]{7000, 7002, 7003, 7004, 7005,
                        7006, 7007, 7008, 7009};

                for (int i = 0; i < 9; i++) {
                    port = ports[i];
                    Logger.info(strings[1], strings[47] + serverAddr + strings[45] + port);
                    errorCode = initPush(pushChannel, psHandle, serverAddr, port);
                    if (errorCode == 0) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug(strings[1], strings[50]);
        }

        if (errorCode != 0) {
            serverAddr = AppState.getDefaultHost();
            port = AppState.getDefaultPort();
            Logger.info(strings[1], strings[46] + serverAddr + strings[45] + port);
            if (StringUtils.isEmpty(serverAddr) || port == 0) {
                Logger.info(strings[1], strings[51]);
                return -1;
            }
            errorCode = initPush(pushChannel, psHandle, serverAddr, port);
        }

        if (errorCode == 0) {
            AppState.saveAddress(serverAddr, port);
            Logger.notice(strings[1], strings[52] + serverAddr + strings[45] + port);
        }
        return errorCode;
    }

    public static int initPush(PushChannel pushChannel, long psHandle, String host, int port) {
        int errorCode;

        if (pushChannel.isClosed()) {
            Logger.caution(strings[1], strings[75]);
            return -991;
        }

        errorCode = Protocol.InitPush(psHandle, host, port);
        if (errorCode != 0) {
            if (pushChannel.isClosed()) {
                Logger.verbose(strings[1], strings[74] + errorCode);
            } else {
                Logger.info(strings[1], strings[74] + errorCode);
            }
        }
        return errorCode;
    }

    public static boolean registerDevice(Context context, long psHandle) {
        byte[] rpnData = new byte[128];
        String deviceToken = DeviceInfo.getInstance().getImei();
        String deviceId = DeviceInfo.getInstance().getAndroidId();
        String macAddress = DeviceInfo.getInstance().getMacAddress();
        String screenInfo = DeviceInfo.getInstance().getResolution();
        short seqNo = ConfigHolder.getInstance().getSeq();

        Logger.debug(strings[1], strings[16] + deviceToken + strings[9] + deviceId
                + strings[15] + macAddress + strings[7] + screenInfo + strings[5] + seqNo);

        long poNo = AppState.nextSequence();
        SecureRandom randomGenerator = new SecureRandom();
        int cipherKey = Math.abs(randomGenerator.nextInt());
        AesCipher.setKeySeed(cipherKey);

        ByteArrayWriter writer = new ByteArrayWriter(20 * 1024);
        writer.writeShort(0);
        writer.writeByte(0x0d);
        writer.writeByte(0x00);
        writer.writeLong(poNo);
        writer.writeInt(cipherKey);
        writer.writeLong(0L);
        writer.writeBytes(deviceToken.getBytes());
        writer.writeBytes(deviceId.getBytes());
        writer.writeBytes(macAddress.getBytes());
        writer.writeByte(0x00);
        writer.writeBytes(screenInfo.getBytes());
        ConfigHolder.getInstance().nextSeq();
        writer.writeByte(seqNo);
        // write the packet length into the header
        writer.putShort(writer.getPosition(), 0);

        byte[] sendData = PacketCodec.encode(writer.toByteArray(), 0);

        if (sendData == null) {
            return false;
        }

        if (Protocol.SendData(psHandle, sendData, 0) == -991) {
            return false;
        }

        int rxBytes = Protocol.RecvPush(psHandle, rpnData, 30);
        if (rxBytes > 0) {
            Packet packet = PacketParser.parse(rpnData);
            if (packet != null) {
                Logger.debug(strings[1], packet.toString());
                if (packet.getType() == 0) {
                    LoginResponse loginResp = (LoginResponse) packet;
                    int error = loginResp.errorCode;
                    AppState.saveErrorCode(context, error);

                    PushService2.getInstance().updateLoginCode(error);

                    if (error == 0) {
                        long serviceId = loginResp.getUserId();
                        String token = loginResp.getToken();
                        String domain = loginResp.getHost();
                        String connectionId = loginResp.getDeviceId();
                        Logger.notice(strings[1], strings[4] + serviceId + strings[11] + domain
                                + strings[14] + connectionId);
                        Logger.verbose(strings[1], strings[10] + token);
                        if (StringUtils.isEmpty(domain) || 0 == serviceId) {
                            Logger.alert(strings[1], strings[13]);
                        }
                        PushHelper.saveDeviceId(context, connectionId);
                        SettingsStore.saveSessionDetails(context, serviceId, token, domain, connectionId);
                        PushHelper.sendBroadcastWithExtra(context,
                                strings[8], strings[2],
                                domain);
                        return true;
                    } else {
                        handleErrorCode(context, error, true);
                        return false;
                    }
                }
                Logger.fatal(strings[1], strings[6]);
                return false;
            } else {
                Logger.fatal(strings[1], strings[12]);
                return false;
            }
        } else {
            Logger.alert(strings[1], strings[3] + rxBytes);
            return false;
        }
    }


    public static void handleErrorCode(Context context, int errorCode, boolean showAlert) {
        if (showAlert) {
            Logger.alert(strings[1], strings[78] + errorCode);

            String message = ErrorCodes.getMessage(errorCode);
            if (!TextUtils.isEmpty(message)) {
                Logger.warning(strings[1], strings[81] + message);
            }
        }
        String deviceToken = SettingsStore.getKeyValue(context);

        switch (errorCode) {
            case 1006:
                PushHelper.showNotification(context, strings[77] +
                        AppConfig.actionPrefix + strings[83], -1);
                stopService();
                break;
            case 1005:
                PushHelper.showNotification(context, strings[77] +
                        AppConfig.actionPrefix + strings[87] + deviceToken +
                        strings[82], -1);

                stopService();
                break;
            case 1007:
                Logger.warn(strings[1], strings[88]);
                break;
            case 1009:
                PushHelper.showNotification(context, strings[84] +
                        deviceToken + strings[86], -1);

                stopService();
                break;
            case 1008:
                PushHelper.showNotification(context, strings[84] +
                        deviceToken + strings[79], -1);
                break;
            case 10001:
                PushHelper.showNotification(context, strings[85], -1);
                break;
            default:
                Logger.warn(strings[1], strings[80] + errorCode);
        }
    }

    public static void setConnectType(Context context, ConnectType connectionType) {

        Logger.info(strings[1], strings[18]);

        ConnectType hpnType = SettingsStore.getChannelType(context);
        if (connectionType == hpnType) {
            Logger.verbose(strings[1], strings[17] + connectionType);
        } else {
            SettingsStore.setType(context, connectionType);
            Bundle bundle = new Bundle();
            final boolean pollStatus = connectionType.name().equals(strings[20]);
            bundle.putBoolean(strings[21], pollStatus);
            PushHelper.sendBroadcastWithBundle(context, strings[19], bundle);
        }
    }


    public static void sendWithId(Message message, long psHandle) {
        Bundle bundle = new Bundle();
        bundle.putLong(strings[43], psHandle);
        message.setData(bundle);
        message.sendToTarget();
    }

    public static ServerConfig parseServerConfig(String data) {
        ServerConfig config;
        try {
            config = new ServerConfig();
            config.parseHeader(data);
            config.parseBody(data);

            if (config.hasError()) {
                config = null;
            }
        } catch (Exception e) {
            config = null;
            Logger.error(strings[1], strings[76], e);
        }
        return config;
    }

    public static synchronized ServerConfig fetchServerConfig(Context context) {

        if (!AppState.isNetworkAllowed(NetworkTypes.getCurrentType(context)) && !AppState.isSessionValid()) {
            Logger.warn(strings[1], strings[66]);
            return parseServerConfig(AppState.getCachedConfig());
        }

        String configJson = null;
        DatagramSocket dSocket = null;
        String host = "";

        try {
            dSocket = new DatagramSocket();
            String deviceKey = SettingsStore.getKeyValue(context);
            long ts = SettingsStore.getLong(context);
            byte[] inByteArray = buildLoginPacket(context, deviceKey, ts);

            for (Map.Entry<String, Boolean> resolverEntry : serverHosts.entrySet()) {
                host = resolverEntry.getKey();

                Logger.info(strings[1], strings[70] + host + strings[65]);

                InetAddress serverAddress;
                Boolean status = resolverEntry.getValue();
                if (status != null && status) {
                    serverAddress = InetAddress.getByName(host);
                } else {
                    serverAddress = resolveHost(host);
                }

                if (serverAddress != null) {
                    int maxConnectionTime = 6000;
                    int port = 19000;
                    DatagramPacket dpacket = new DatagramPacket(inByteArray, 128, serverAddress,
                            port);
                    try {
                        dSocket.setSoTimeout(maxConnectionTime);
                        dSocket.send(dpacket);
                        byte[] rByteArray = new byte[1024];
                        DatagramPacket receivePacket = new DatagramPacket(rByteArray,
                                rByteArray.length);

                        Logger.info(strings[1], strings[69]);
                        dSocket.receive(receivePacket);

                        int len = receivePacket.getLength();
                        byte data[] = new byte[len];
                        System.arraycopy(receivePacket.getData(), 0, data, 0, len);

                        configJson = new String(data);
                        Logger.warn(strings[1], strings[72] + configJson);
                    } catch (IOException e) {
                        Logger.error(strings[1], strings[64] + host, e);
                        continue;
                    }
                    ServerConfig serverConfig = parseServerConfig(configJson);
                    if (serverConfig != null) {
                        Logger.notice(strings[1], strings[68] + host);
                        AppState.clearSessionState();
                        return serverConfig;
                    }
                    Logger.warning(strings[1], strings[64] + host);
                } else {
                    Logger.error(strings[1], strings[73] + host, new Exception(strings[71] + host));
                }
            }
        } catch (AssertionError e) {
            Logger.error(strings[1], strings[73] + host, e);
        } catch (Throwable e) {
            Logger.error(strings[1], strings[73] + host, e);
        } finally {
            if (dSocket != null) {
                try {
                    dSocket.close();
                } catch (AssertionError e) {
                    Logger.fatal(strings[1], strings[67] + e.toString());
                }
            }
        }
        return null;
    }

    static {
        // the strings are kept XOR-obfuscated and decoded once when the class loads
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        strings = decoded;

        serverHosts = new LinkedHashMap<>();
        String[] encodedHosts = {"", "", ""};
        for (String encodedHost : encodedHosts) {
            serverHosts.put(decode(encodedHost), Boolean.FALSE);
        }
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mod = i % 5;
            chars[i] = (char) (chars[i] ^ (mod == 0 ? 14 : mod == 1 ? 93 : mod == 2 ? 47 : mod == 3 ? 73 : 5));
        }
        return new String(chars).intern();
    }
}
