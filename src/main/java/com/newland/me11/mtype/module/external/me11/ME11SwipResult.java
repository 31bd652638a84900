/*
 * Holds the outcome of one card swipe. The full constructor records the account, the module types
 * read, three track arrays plus a combined one, the validDate and serviceCode strings, the KSN and
 * extra info, and marks the result SUCCESS. The type-only constructor leaves every data field
 * null. Getters hand back the stored arrays themselves, and toString prints the result type,
 * account, module types and track data, with the tracks as hex dumps.
 */
package com.newland.me11.mtype.module.external.me11;

import com.newland.me11.mtype.ModuleType;
import com.newland.me11.mtype.module.common.swiper.Account;
import com.newland.me11.mtype.module.common.swiper.SwipResultType;
import com.newland.me11.mtype.util.Dump;

public class ME11SwipResult {
    private Account account;
    /**
     * Exposed through getReadModels rather than under its own name.
     */
    private ModuleType[] moduleTypes;
    private byte[] firstTrackData, secondTrackData, thirdTrackData, trackDatas;
    private SwipResultType rsltType;
    private byte[] ksn;
    private String validDate;
    private String serviceCode;
    
    private byte[] extInfo;
    
    /**
     * Sets SUCCESS whatever the arguments hold, including null tracks. The arrays are stored by
     * reference and not copied, so later changes to the passed arrays show through the getters.
     */
    public ME11SwipResult(Account acct, ModuleType[] types, byte[] first, byte[] second, byte[] third, byte[] td, String validDate, String serviceCode, byte[] ksn, byte[] extInfo) {
        this.rsltType = SwipResultType.SUCCESS;
        this.account = acct;
        this.moduleTypes = types;
        this.firstTrackData = first;
        this.secondTrackData = second;
        this.thirdTrackData = third;
        this.trackDatas = td;
        this.validDate = validDate;
        this.serviceCode = serviceCode;
        this.ksn = ksn;
        this.extInfo = extInfo;
    }
    
    /**
     * Only the result type is set, so every data getter on such a result returns null.
     */
    public ME11SwipResult(SwipResultType rstType) {
        this.rsltType = rstType;
    }

    /**
     * @return the account
     */
    public Account getAccount() {
        return this.account;
    }

    /**
     * @return the extInfo
     */
    public byte[] getExtInfo() {
        return extInfo;
    }

    /**
     * @return the firstTrackData
     */
    public byte[] getFirstTrackData() {
        return this.firstTrackData;
    }

    /**
     * @return the ksn
     */
    public byte[] getKsn() {
        return this.ksn;
    }

    /**
     * @return the readModels
     */
    public ModuleType[] getReadModels() {
        return this.moduleTypes;
    }

    /**
     * @return the rsltType
     */
    public SwipResultType getRsltType() {
        return this.rsltType;
    }

    /**
     * @return the secondTrackData
     */
    public byte[] getSecondTrackData() {
        return this.secondTrackData;
    }

    /**
     * @return the serviceCode
     */
    public String getServiceCode() {
        return this.serviceCode;
    }

    /**
     * @return the thirdTrackData
     */
    public byte[] getThirdTrackData() {
        return this.thirdTrackData;
    }

    /**
     * @return the trackDatas
     */
    public byte[] getTrackDatas() {
        return this.trackDatas;
    } 
    
    /**
     * @return the validDate
     */
    public String getValidDate() {
        return this.validDate;
    }

    /**
     * ksn, validDate, serviceCode and extInfo are left out, so none of them appear in this text.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        
        
        builder.append("swipRslt(");
        builder.append("rsltType:" + this.rsltType + ",");
        builder.append("acct:" + (this.account == null ? "null" : this.account) + ",");
        builder.append("readModels:");
        
        
        // Each type is followed by a bar, so two types A and B print as A|B|, and a null array
        // prints null.
        if(null != moduleTypes) {
            for(ModuleType c : moduleTypes) {
                builder.append(c + "|");
            }
        } else {
            builder.append("null");
        }
        
        builder.append(",");
        // An array goes through Dump.getHexDump only when it is non-null; otherwise the word null
        // is printed.
        builder.append("firstTrackData:" + (this.firstTrackData == null ? "null" : Dump.getHexDump(this.firstTrackData)) + ",");
        builder.append("secondTrackData:" + (this.secondTrackData == null ? "null" : Dump.getHexDump(this.secondTrackData)) + ",");
        builder.append("thirdTrackData:" + (this.thirdTrackData == null ? "null" : Dump.getHexDump(this.thirdTrackData)) + ",");
        builder.append("trackDatas:" + (this.trackDatas == null ? "null" : Dump.getHexDump(this.trackDatas)));
        builder.append(")");
        
        return builder.toString();
    }
    
}
