/*
 * Shared base for the ME-series and K21 device hosts, sitting on a command executor. Each
 * device-level call builds a request object, sends it through the inherited execute and unpacks
 * the matching response. Subclasses fill the standard and extra module maps in initModules, which
 * the constructor runs, and the getters read those maps. Device info and CSN calls are handed to
 * whatever security module was registered. App updates stream the input in 3072-byte chunks, check
 * the SHA-1 hash the device reports for each one, and close with an END request that destroys the
 * host on success.
 */
package com.newland.me11;

import com.newland.me11.mtype.BatteryInfoResult;
import com.newland.me11.mtype.DeviceInfo;
import com.newland.me11.mtype.DeviceInvokeException;
import com.newland.me11.mtype.DeviceState;
import com.newland.me11.mtype.Module;
import com.newland.me11.mtype.ModuleType;
import com.newland.me11.mtype.log.DeviceLogger;
import com.newland.me11.mtype.log.DeviceLoggerFactory;
import com.newland.me11.mtype.module.common.security.SecurityModule;
import com.newland.me11.mtype.tlv.TLVPackage;
import com.newland.me11.mtype.util.Dump;
import com.newland.mobjack.ActionCommandRequest;
import com.newland.mobjack.BatteryStatusRequest;
import com.newland.mobjack.BatteryStatusResponse;
import com.newland.mobjack.CardReadPacket;
import com.newland.mobjack.CommandExecutor;
import com.newland.mobjack.DeviceDateRequest;
import com.newland.mobjack.DeviceDateResponse;
import com.newland.mobjack.FirmwareUpdateRequest;
import com.newland.mobjack.FirmwareUpdateResponse;
import com.newland.mobjack.ModuleHost;
import com.newland.mobjack.ParamsRequest;
import com.newland.mobjack.ParamsResponse;
import com.newland.mobjack.ParamsSetRequest;
import com.newland.mobjack.SetDeviceDateRequest;
import com.newland.mobjack.TransparentRequest;
import com.newland.mobjack.TransparentResponse;
import com.newland.mobjack.UpdateStage;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class AbstractMESeriesDevice extends
        ModuleHost {

    public AbstractMESeriesDevice(
            CommandExecutor commandExecutor) {
        super(commandExecutor);
        // Runs after super(commandExecutor) and after this class's map fields are set, but before
        // any subclass constructor body, so a subclass initModules must not depend on the
        // subclass's own fields.
        initModules();
    }

    private DeviceLogger logger = DeviceLoggerFactory
            .getLogger(this.getClass().getName());

    /**
     * Raw map from ModuleType to module instance, filled only by initModules and read by the
     * module getters, getDeviceInfo and setCSN.
     */
    protected final Map standardModules = new HashMap();
    /**
     * Raw map from a String name to an extra module; it stays empty unless a subclass puts into
     * it, in which case getSupportExModule returns an empty array.
     */
    protected final Map exModules = new HashMap();

    /**
     * Must put one entry per supported module into the maps; a later put under the same key
     * replaces the earlier instance.
     */
    protected abstract void initModules();

    @Override
    public void cancelCurrentExecute() {
        executor.cancel();
    }

    @Override
    public boolean echo(byte[] message) {
        TransparentRequest request = new TransparentRequest(message);
        TransparentResponse response = (TransparentResponse) execute(request);
        // True only when the device returns exactly the bytes that were sent, compared element by
        // element.
        return Arrays.equals(message, response.getRequestContent());
    }

    @Override
    public BatteryInfoResult getBatteryInfo() {
        BatteryStatusRequest request = new BatteryStatusRequest();
        BatteryStatusResponse response = (BatteryStatusResponse) execute(request);
        // A missing battery response is turned into DeviceInvokeException instead of a result with
        // default values.
        if (response == null) {
            throw new DeviceInvokeException("failed to invode getBatteryInfo!");
        }
        BatteryInfoResult batteryInfoResult = new BatteryInfoResult(
                response.getElectricBattery(), response.getChargeStatus(),
                response.getUsbStatus());
        return batteryInfoResult;
    }

    @Override
    public Date getDeviceDate() {
        DeviceDateRequest request = new DeviceDateRequest();
        DeviceDateResponse response = (DeviceDateResponse) execute(request);
        return response.getDeviceDate();
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        SecurityModule module = (SecurityModule) standardModules
                .get(ModuleType.COMMON_SECURITY);
        // Works only when a security module was registered under COMMON_SECURITY; otherwise the
        // call is unsupported.
        if (module != null) {
            return module.getDeviceInfo();
        } else {
            throw new UnsupportedOperationException("not support this method!");
        }
    }

    @Override
    public TLVPackage getDeviceParams(int... tags) {
        // The varargs tags ask the device for just those parameters; the reply comes back as a TLV
        // package.
        ParamsRequest request = new ParamsRequest(tags);
        ParamsResponse response = (ParamsResponse) execute(request);

        return response.getParamsTlv();
    }

    @Override
    public DeviceState getDeviceState() {
        throw new UnsupportedOperationException("not support this method");
    }

    @Override
    public Module getExModule(String moduleType) {
        return (Module) exModules.get(moduleType);
    }

    @Override
    public Module getStandardModule(ModuleType moduleType) {
        return (Module) standardModules.get(moduleType);
    }

    @Override
    public String[] getSupportExModule() {
        Set keys = exModules.keySet();
        // The array order follows HashMap iteration, so callers must not rely on it.
        return (String[]) keys.toArray(new String[keys.size()]);
    }

    @Override
    public ModuleType[] getSupportStandardModule() {
        Set keys = standardModules.keySet();
        ModuleType[] mts = (ModuleType[]) keys
                .toArray(new ModuleType[keys.size()]);
        return mts;
    }

    @Override
    public void reset() {
        try {
            // Cancels the running command first; the finally block still tries the card-read
            // packet even if cancel throws.
            executor.cancel();
        } finally {
            try {
                // Any failure to send the packet is swallowed, so reset only propagates exceptions
                // that come from cancel.
                executor.send(new CardReadPacket());
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void setCSN(String csn) {
        SecurityModule module = (SecurityModule) standardModules
                .get(ModuleType.COMMON_SECURITY);
        if (module != null) {
            module.setCSN(csn);
        } else {
            throw new UnsupportedOperationException("not support this method!");
        }
    }

    @Override
    public void setDeviceDate(Date time) {
        SetDeviceDateRequest request = new SetDeviceDateRequest(time);
        execute(request);
    }

    @Override
    public void setDeviceParams(TLVPackage tlvp) {
        // The TLV package is packed into bytes before sending, so a null tlvp fails at pack with
        // NullPointerException.
        ParamsSetRequest request = new ParamsSetRequest(tlvp.pack());
        execute(request);
    }

    @Override
    public void shutdown() {
        execute(ActionCommandRequest.start());
    }

    @Override
    public void sleep() {
        execute(ActionCommandRequest.stop());
    }

    private void updateFromStream(InputStream in) throws IOException, NoSuchAlgorithmException {
        // One chunk buffer reused for every read; each request gets only the first len bytes of
        // it.
        byte[] data = new byte[3072];

        try {
            boolean first = true;
            int len = 0;
            // Stops when read returns -1; for a stream that fills each read, 7000 bytes go out as
            // 3072 (START), 3072 and 856 (UPDATING).
            while ((len = in.read(data)) > 0) {
                FirmwareUpdateRequest request = null;
                // Only the first chunk is tagged START; every later chunk is tagged UPDATING.
                if (first) {
                    request = new FirmwareUpdateRequest(UpdateStage.START, data,
                            0, len);
                    first = false;
                } else {
                    request = new FirmwareUpdateRequest(UpdateStage.UPDATING,
                            data, 0, len);
                }
                // Each chunk must be accepted and hash-checked before the next read overwrites the
                // buffer.
                sendAndVerifyChunk(request, data, 0, len);
            }
        } finally {
            // The END request is sent in finally, so it goes out both after the last chunk and
            // after a failed chunk.
            FirmwareUpdateResponse response = (FirmwareUpdateResponse) execute(new FirmwareUpdateRequest(
                    UpdateStage.END, null, -1, -1));
            // Only code "00" counts as success; any other code becomes DeviceInvokeException
            // carrying that code.
            if (response.getCode().equals("00")) {
                logger.info("update firmware finished! bluetooth disconnected!");
                destroy(); // 完成后设备会断开连接，此处手动调用主机的销毁方法
            } else {
                throw new DeviceInvokeException(response.getCode(),
                        "failed to invode update!");
            }
        }
    }

    @Override
    public void updateApp(InputStream in) {
        try {
            // Turns checked stream and digest errors from updateFromStream into the unchecked
            // exception type this method exposes.
            updateFromStream(in);
        } catch (DeviceInvokeException e) {
            // DeviceInvokeException is rethrown as is, so device error codes are not wrapped a
            // second time.
            throw e;
        } catch (Exception e) {
            // 防止未捕获异常
            throw new DeviceInvokeException("failed to update app!", e);
        }
    }

    @Override
    public void updateFirmware(InputStream in) {
        throw new UnsupportedOperationException("not supported this method!");
    }

    private void sendAndVerifyChunk(FirmwareUpdateRequest request, byte[] data,
            int offset, int len) throws NoSuchAlgorithmException {
        // Hash is taken from the same buffer slice that the request carries, before the request is
        // sent.
        byte[] sha1 = computeSha1(data, offset, len);
        FirmwareUpdateResponse response = (FirmwareUpdateResponse) execute(request);
        // The device must accept the chunk with "00" before its reported hash is checked at all.
        if (!response.getCode().equals("00")) {
            throw new DeviceInvokeException(response.getCode(),
                    "failed to invode update!");
        }
        byte[] actual = response.getHash();
        // A hash mismatch aborts the update; the message shows both hashes in hex for comparison.
        if (!Arrays.equals(sha1, actual)) {
            throw new DeviceInvokeException("expected sha-1 :"
                    + Dump.getHexDump(sha1) + ", but actually is: "
                    + Dump.getHexDump(actual));
        }
    }

    private byte[] computeSha1(byte[] data, int offset, int len)
            throws NoSuchAlgorithmException {
        // A new SHA-1 digest per call, so no digest state carries over between chunks.
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.update(data, offset, len);
        return sha1.digest();
    }
}
