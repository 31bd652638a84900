/*
 * Flattens a MenuRoot tree into the request with code {-95, 15}. The constructor walks the tree
 * depth first and skips the root. It collects each other node, in visit order, into container and
 * into a map from eCode to Menu. It then fixes the entry count and builds the byte payload from
 * container. The reply is MenuResult, and its eCode can be looked up in the map that
 * getMenuContext returns.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.DeviceRTException;
import com.newland.me11.mtype.module.common.lcd.menu.Menu;
import com.newland.me11.mtype.module.common.lcd.menu.MenuRoot;
import com.newland.me11.mtype.util.ISOUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@MessageSpec(code = {-95, 15}, spec = MenuResult.class)
public class MenuPayload extends BaseMessage {

    private static final int HASCHILD = 1;
    private static final int HASNOCHILD = 0;

    @FieldSpec(name = "超时时间", index = 0, size = 1, length = 1, codec = IntegerSerializer.class)
    private int timeout;//超时时间
    @FieldSpec(name = "菜单个数", index = 1, size = 1, length = 1, codec = IntegerSerializer.class)
    private int menuNum;//菜单个数
    @FieldSpec(name = "菜单包", index = 2, size = 1024, codec = BytesSerializer.class)
    private byte[] menuPayload;//菜单包

    private List container = new ArrayList();
    private HashMap menucontext = new HashMap();

    // addMenu must fill container before menuNum and serialize read it. The timeout is cut to
    // whole seconds, so 1500 ms becomes 1.
    public MenuPayload(MenuRoot rootmenu, long timeout, TimeUnit u) {
        addMenu(new MenuEntry(null, rootmenu));
        this.timeout = (int) u.toSeconds(timeout);
        this.menuNum = container.size();
        this.menuPayload = serialize();
    }

    /**
     * 递归解析菜单包
     */
    private void addMenu(MenuEntry ref) {
        // Each child's path is its parent's path plus its position. The root's children become
        // "0", "1" and so on, and the second child of "1" becomes "11".
        if (!ref.menu.isRoot()) {
            container.add(ref);
            // A later node with the same eCode replaces the earlier one in the map, but both stay
            // in container.
            menucontext.put(ref.menu.getECode(), ref.menu);
        }
        if (ref.hasChild) {
            String path;
            int i = 0;
            for (Menu subs : (List<Menu>) ref.menu.getSubMenu()) {
                path = (ref.level == null ? "" : ref.level) + (i);
                addMenu(new MenuEntry(path, subs));
                i++;
            }
        }
    }

    /**
     * 将数据组装成一个菜单包
     *
     * @throws DeviceRTException
     */
    private byte[] serialize() {
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            // Each entry is written as the BCD of its path left-padded to four digits ("11"
            // becomes "0011"), then one child-flag byte, the GBK name length as BCD, the GBK
            // bytes, and the eCode left-padded with '0' to five characters.
            for (Object o : container) {
                MenuEntry entry = (MenuEntry) o;
                //菜单等级
                out.write(ISOUtils.str2bcd(ISOUtils.padleft(entry.level, 4, '0'), true));
                //菜单是否有子菜单，1表示有，0表示无.
                out.write(entry.hasChild ? HASCHILD : HASNOCHILD);

                //当前菜单或者子菜单显示的内容(GBK编码)
                byte[] GBK;
                try {
                    GBK = entry.menuName.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    throw new DeviceRTException(-100, "not support GBK?", e);
                }
                //菜单或者子菜单显示的内容长度
                if (GBK.length > 20) {
                    throw new DeviceRTException(-105, "conotent length should be below to 20!" + GBK.length);
                }
                out.write(ISOUtils.intToBCD(GBK.length, 4, true));
                out.write(GBK);

                /* 当前菜单或者子菜单的处理码，长5个字节，长度不足左补0 */
                if (entry.eCode.length() > 5) {
                    throw new DeviceRTException(-105, "eCode length be below to 5!" + entry.eCode.length());
                }
                out.write(ISOUtils.padleft(entry.eCode, 5, '0').getBytes());

            }
            return out.toByteArray();
        } catch (DeviceRTException e) {
            throw e;
        } catch (Exception e) {
            throw new DeviceRTException(-105, "failed to serialze menu!", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }
    }

    // HashMap.clone makes a shallow copy, so callers can change the returned map without affecting
    // this one, though the Menu objects are shared.
    public Map getMenuContext() {
        return (Map) menucontext.clone();
    }


}
