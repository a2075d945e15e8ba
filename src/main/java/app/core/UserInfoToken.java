/*
 * A Gson TypeToken that fixes UserInfo as the deserialization target type.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.calnotor.auto.model.UserInfo;

class UserInfoToken extends TypeToken<UserInfo> {
}
