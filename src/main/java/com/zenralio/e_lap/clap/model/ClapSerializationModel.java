/*
 * Stores an object in user preferences as a Base64 string of its Java serialization, under the
 * given key.
 */
package com.zenralio.e_lap.clap.model;

import android.content.Context;
import android.util.Base64;

import com.zenralio.e_lap.clap.util.SP;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import tormevex.utils.Logger;

/**
 * 把对象序列化后以 Base64 字符串保存到 SharedPreferences
 */
public class ClapSerializationModel extends ClapModel {

    public ClapSerializationModel(Context context) {
        super(context);
    }

    public void saveObjectSP(Object object, String key) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.close();
            // Base64.DEFAULT can insert line breaks. Reading the object back takes Base64.decode
            // followed by an ObjectInputStream.
            String value = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
            SP.saveUserInfo(mContext, key, value);
        } catch (IOException e) {
            Logger.e(TAG, "saveObjectSP", e);
        }
    }
}
