package app.core;

import com.google.gson.reflect.TypeToken;
import com.calnotor.auto.model.WidgetInfo;

import java.util.List;

// 用于反序列化 List<WidgetInfo> 的 Gson 类型令牌
class WidgetInfoListToken extends TypeToken<List<WidgetInfo>> {
    /**
     * Public no-arg constructor, so callers can create the token and read its List<WidgetInfo>
     * type.
     */
    public WidgetInfoListToken() {}
}
