/*
 * TypeToken subclass that gives Gson the UserInfo type for parsing.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.calnotor.auto.model.UserInfo;

class UserInfoTypeToken extends TypeToken<UserInfo> {
    public UserInfoTypeToken() {
    }
}
