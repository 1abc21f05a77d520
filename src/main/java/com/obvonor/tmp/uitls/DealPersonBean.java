/*
 * Parses a user-info JSON reply and copies the first element of its "data" array into Preferences,
 * one key per field. A missing field is stored as an empty string, so a value left by an earlier
 * user is overwritten rather than kept. The bank card flag is derived from two fields instead of
 * copied. Preferences.init must have run first.
 */
package com.obvonor.tmp.uitls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealPersonBean {
    public static void dealPersonInfoJson(String info){
        try {
            JSONObject jsonObject = new JSONObject(info);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // Only the first entry is read; an empty array throws JSONException before any value
            // is written.
            JSONObject json =  jsonArray.getJSONObject(0);

            if(json.has("id")){
                Preferences.setPersonId(json.getString("id"));
            }else{
                Preferences.setPersonId("");
            }

            if(json.has("mobile")){
                Preferences.setMobile(json.getString("mobile"));
            }else{
                Preferences.setMobile("");
            }

            if(json.has("realName")){
                Preferences.setUsername(json.getString("realName"));
            }else{
                Preferences.setUsername("");
            }

            if(json.has("createTime")){
                Preferences.setCreateTime(json.getString("createTime"));
            }else{
                Preferences.setCreateTime("");
            }

            if(json.has("faceRecognitionState")){
                Preferences.setAuthentication(json.getString("faceRecognitionState"));
            }else{
                Preferences.setAuthentication("");
            }

            if(json.has("idNo")){
                Preferences.setIdCard(json.getString("idNo"));
            }else{
                Preferences.setIdCard("");
            }

            // The flag is true only when both fields exist and each is neither empty nor the text
            // "null". org.json's getString returns a JSON null as "null", which is why that text
            // is checked. For example, bankCardNo "123" with bankName null gives false.
            if(json.has("bankCardNo")&&json.has("bankName")){
                if(json.getString("bankCardNo") != null && !json.getString("bankCardNo").equals(""))
                {
                    if(!json.getString("bankCardNo").equals("null")){
                        if(json.getString("bankName") != null && !json.getString("bankName").equals("")){
                            if(!json.getString("bankName").equals("null")){
                                Preferences.setIsBankCard(true);
                            }else{
                                Preferences.setIsBankCard(false);
                            }
                        }else{
                            Preferences.setIsBankCard(false);
                        }
                    }else{
                        Preferences.setIsBankCard(false);
                    }
                }else{
                    Preferences.setIsBankCard(false);
                }
            }else{
                Preferences.setIsBankCard(false);
            }

        } catch (JSONException e) {
            // A malformed reply, a missing "data" key or an empty array is only logged, and
            // Preferences keeps its previous values.
            e.printStackTrace();
        }
    }
}
