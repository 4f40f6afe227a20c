/*
 * Starts the identifier SDK with this object as its callback, and forwards a non-empty OAID to the
 * listener given at construction. A null supplier, an empty id or a null listener is dropped
 * without notice, so setOaid may never be called.
 */
package com.ixvidex.hgbbb;

import android.content.Context;
import android.text.TextUtils;

import com.repack.bun.miitmdid.core.MdidSdkHelper;
import com.repack.bun.supplier.IIdentifierListener;
import com.repack.bun.supplier.IdSupplier;

class OaidHelper implements IIdentifierListener{
    public interface OaidListener{
        void setOaid(String oaid);
    }

    public OaidListener mListener;

    public OaidHelper(OaidListener listener){
        mListener=listener;
    }

    public int initSdk(Context cxt) {
        // Returns the SDK's init result code unchanged.
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (supplier == null) {
            return;
        }
        String oaid= supplier.getOAID();
        if(!TextUtils.isEmpty(oaid)){
            if(mListener!=null){
                mListener.setOaid(oaid);
            }
        }
    }
}
