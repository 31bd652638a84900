/*
 * Exposes a terminal as a ModuleHost: most operations wrap a request object, pass it to the
 * inherited execute() and cast the reply to the matching response type. Standard modules are built
 * once in the constructor and looked up by ModuleType, with one extended module looked up by name;
 * device-info and CSN calls delegate to the security module. Application update streams the
 * package in chunks whose SHA-1 digests must match the ones the device reports, then sends an end
 * request and destroys this host.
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
import com.newland.mobjack.CardReaderModule;
import com.newland.mobjack.CommandExecutor;
import com.newland.mobjack.DeviceDateRequest;
import com.newland.mobjack.DeviceDateResponse;
import com.newland.mobjack.EmvModule;
import com.newland.mobjack.ExternalDeviceModule;
import com.newland.mobjack.FileIoModule;
import com.newland.mobjack.FirmwareUpdateRequest;
import com.newland.mobjack.FirmwareUpdateResponse;
import com.newland.mobjack.IcCardModule;
import com.newland.mobjack.IndicatorLightModule;
import com.newland.mobjack.KeyboardModule;
import com.newland.mobjack.LcdModule;
import com.newland.mobjack.ModuleHost;
import com.newland.mobjack.NcCardModule;
import com.newland.mobjack.ParamsRequest;
import com.newland.mobjack.ParamsResponse;
import com.newland.mobjack.ParamsSetRequest;
import com.newland.mobjack.PinInputModule;
import com.newland.mobjack.PrinterModule;
import com.newland.mobjack.QpbocModule;
import com.newland.mobjack.SecurityModuleImpl;
import com.newland.mobjack.SetDeviceDateRequest;
import com.newland.mobjack.SwiperModule;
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

public class MESeriesDevice extends ModuleHost {

    private static DeviceLogger logger = DeviceLoggerFactory.getLogger(MESeriesDevice.class);
    /**
     * Filled only by initModules() during construction; getStandardModule returns null for any
     * ModuleType not put here, such as COMMON_SCANNER or COMMON_BUZZER.
     */
    private final Map<ModuleType, Module> standardModules = new HashMap<ModuleType, Module>();
    /**
     * Extended modules keyed by name; getExModule returns null for any name not registered in
     * initModules().
     */
    private final Map<String, Module> exModules = new HashMap<String, Module>();

    public MESeriesDevice(CommandExecutor exedecutor) {
        super(exedecutor);
        // Each module is constructed with this host as its argument, and both maps are complete
        // before the constructor returns.
        initModules();
    }

    private void initModules() {
        standardModules.put(ModuleType.COMMON_LCD, new LcdModule(this));
        standardModules.put(ModuleType.COMMON_KEYBOARD, new KeyboardModule(this));
        standardModules.put(ModuleType.COMMON_CARDREADER, new CardReaderModule(this));
        standardModules.put(ModuleType.COMMON_PRINTER, new PrinterModule(this));
        standardModules.put(ModuleType.COMMON_PININPUT, new PinInputModule(this));
        standardModules.put(ModuleType.COMMON_SWIPER, new SwiperModule(this));
        standardModules.put(ModuleType.COMMON_INDICATOR_LIGHT, new IndicatorLightModule(this));
        standardModules.put(ModuleType.COMMON_ICCARD, new IcCardModule(this));
        standardModules.put(ModuleType.COMMON_SECURITY, new SecurityModuleImpl(this));
        standardModules.put(ModuleType.COMMON_EMV, new EmvModule(this));
        standardModules.put(ModuleType.COMMON_NCCARD, new NcCardModule(this));
        standardModules.put(ModuleType.COMMON_QPBOC, new QpbocModule(this));
        standardModules.put(ModuleType.COMMON_FILEIO,new FileIoModule(this));
        exModules.put("FUIOU_ME31_EXTERNAL", new ExternalDeviceModule(this));
    }

    @Override
    public void cancelCurrentExecute() {
        controller.cancel();

    }

    @Override
    public boolean echo(byte[] bytes) {
        TransparentRequest req = new TransparentRequest(bytes);
        TransparentResponse resp = (TransparentResponse) execute(req);

        // True only when the content the device sends back equals the input byte for byte, as
        // compared by Arrays.equals.
        return Arrays.equals(bytes, resp.getRequestContent());
    }

    @Override
    public BatteryInfoResult getBatteryInfo() {
        BatteryStatusRequest request = new BatteryStatusRequest();
        BatteryStatusResponse response = (BatteryStatusResponse) execute(request);
        // A null reply becomes a DeviceInvokeException instead of a null result.
        if (response == null)
            throw new DeviceInvokeException("failed to invode getBatteryInfo!");
        BatteryInfoResult realResponse = new BatteryInfoResult(response.getElectricBattery(), response.getChargeStatus(),
                response.getUsbStatus());
        return realResponse;
    }

    @Override
    public Date getDeviceDate() {
        DeviceDateRequest request = new DeviceDateRequest();
        DeviceDateResponse response = (DeviceDateResponse) execute(request);

        return response.getDeviceDate();
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        // Relies on the module registered under COMMON_SECURITY in initModules() being castable to
        // SecurityModule.
        SecurityModule securityModule = ((SecurityModule) standardModules.get(ModuleType.COMMON_SECURITY));
        return securityModule.getDeviceInfo();
    }

    @Override
    public TLVPackage getDeviceParams(int... tags) {
        // The tags go into the request as given; with no arguments an empty array is sent.
        ParamsRequest request = new ParamsRequest(tags);
        ParamsResponse response = (ParamsResponse) execute(request);

        return response.getParamsTlv();
    }

    @Override
    public DeviceState getDeviceState() {
        return null;
    }

    @Override
    public Module getExModule(String moduleName) {
        return exModules.get(moduleName);
    }

    @Override
    public Module getStandardModule(ModuleType moduleType) {
        return standardModules.get(moduleType);
    }

    @Override
    public String[] getSupportExModule() {
        Set<String> names = exModules.keySet();
        // toArray copies the current names into a new array, so callers cannot change the map
        // through it; the order follows HashMap iteration and is not fixed.
        return names.toArray(new String[names.size()]);
    }


    @Override
    public ModuleType[] getSupportStandardModule() {
        Set<ModuleType> names = standardModules.keySet();
        return names.toArray(new ModuleType[names.size()]);
    }

    @Override
    public void reset() {
        try {
            // The running command is cancelled first, and the finally block makes sure the
            // card-read packet is still sent even if cancel() throws.
            controller.cancel();
        } finally {
            execute(new CardReadPacket());
        }
    }

    @Override
    public void setCSN(String SN) {
        SecurityModule securityModule = (SecurityModule) standardModules.get(ModuleType.COMMON_SECURITY);
        // Throws UnsupportedOperationException when no module is registered under COMMON_SECURITY.
        if (securityModule == null) {
            throw new UnsupportedOperationException("not support this method!");
        }
        securityModule.setCSN(SN);
    }

    @Override
    public void setDeviceDate(Date date) {
        SetDeviceDateRequest request = new SetDeviceDateRequest(date);
        execute(request);
    }

    @Override
    public void setDeviceParams(TLVPackage tlv) {
        // The TLV package is serialized here, so a null tlv fails with a NullPointerException
        // before any request is sent.
        byte[] params = tlv.pack();
        ParamsSetRequest request = new ParamsSetRequest(params);
        execute(request);
    }

    @Override
    public void shutdown() {
        ActionCommandRequest request = ActionCommandRequest.start();
        execute(request);
    }

    @Override
    public void sleep() {
        ActionCommandRequest request = ActionCommandRequest.stop();
        execute(request);
    }

    @Override
    public void updateApp(InputStream is) {

        try {
            // A DeviceInvokeException passes through unchanged; any other exception, including an
            // IOException from the stream or a NoSuchAlgorithmException, is wrapped with the
            // original as its cause.
            uploadApp(is);
        } catch (DeviceInvokeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new DeviceInvokeException("failed to update app!", ex);
        }
    }

    @Override
    public void updateFirmware(InputStream is) {
        throw new UnsupportedOperationException("not supported yet!");
    }

    private void sendChunk(FirmwareUpdateRequest request, byte[] buf, int offset, int bytesToSend)
            throws NoSuchAlgorithmException {
        // The digest covers exactly the bytes from offset to offset + bytesToSend, the same range
        // the request was built from, and is taken before the request runs.
        byte[] sha1 = sha1Digest(buf, offset, bytesToSend);
        FirmwareUpdateResponse response;

        response = (FirmwareUpdateResponse) execute(request);
        // Any code other than "00" aborts the upload; a chunk counts as delivered only when the
        // code is "00" and the device's hash equals the local digest.
        if (!response.getCode().equals("00")) {
            throw new DeviceInvokeException(response.getCode(), "failed to invode update!");
        }

        byte[] result = response.getHash();
        if (!Arrays.equals(sha1, result)) {
            throw new DeviceInvokeException("expected sha-1 :" + Dump.getHexDump(sha1) + ", but actually is: "
                    + Dump.getHexDump(result));
        }
    }

    // Sends the package in 3072-byte chunks, each checked against the SHA-1 the device returns;
    // the END request is always sent and the device is destroyed afterwards.
    private void uploadApp(InputStream jarPkg) throws IOException, NoSuchAlgorithmException {
        // For example, a 7000-byte package read in full blocks gives START 3072, UPDATING 3072 and
        // UPDATING 856; read() may return fewer bytes, and chunk sizes follow whatever it returns.
        byte[] buf = new byte[3072];
        int len;
        boolean first = true;
        try {
            // The loop ends when read() returns -1 at end of stream; a return of 0 also ends it.
            while ((len = jarPkg.read(buf)) > 0) {
                FirmwareUpdateRequest request;
                // Only the first chunk is tagged START; every later chunk is tagged UPDATING.
                if (first) {
                    request = new FirmwareUpdateRequest(UpdateStage.START, buf, 0, len);
                    first = false;
                } else {
                    request = new FirmwareUpdateRequest(UpdateStage.UPDATING, buf, 0, len);
                }
                sendChunk(request, buf, 0, len);
            }
        } finally {

            // END carries no data (null buffer, offset and length -1) and runs in the finally
            // block, so it is sent after a complete upload and also after a failed chunk.
            FirmwareUpdateRequest request = new FirmwareUpdateRequest(UpdateStage.END, null, -1, -1);
            FirmwareUpdateResponse response = (FirmwareUpdateResponse) execute(request);
            if (!response.getCode().equals("00")) {
                throw new DeviceInvokeException(response.getCode(), "failed to invode update!");
            }
            logger.info("update firmware finished! bluetooth disconnected!");
            // destroy() is reached only when the END reply code is "00"; any other code throws
            // before it.
            destroy();
        }
    }

    private byte[] sha1Digest(byte[] buf, int offset, int len) throws NoSuchAlgorithmException {
        // A new MessageDigest is created on each call, so no digest state carries over from one
        // chunk to the next.
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        digest.update(buf, offset, len);
        return digest.digest();
    }



}
