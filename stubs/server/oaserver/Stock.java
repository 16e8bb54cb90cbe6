/* Replacement OA server (see OaServer): warehouses and their items. */
package oaserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Stock {

    static void register(final OaServer s) {
        // list1 the warehouses with five months of stock value, list2 those without
        s.route("client/inventory/wh/list.htm", p -> OaServer.obj("list1", s.rows("warehouses"), "list2", s.rows("warehousesNoLine")));
        s.route("client/inventory/wh/detailWh.htm", p -> {
            JsonObject warehouse = s.row("warehouses", "ckId", p.get("id"));
            String name = warehouse != null ? warehouse.get("ckName").getAsString() : s.row("warehousesNoLine", "id", p.get("id")).get("name").getAsString();
            List<Object> items = new ArrayList<>();
            for (JsonObject item : s.where("stockItems", "wh", p.get("id"))) {
                items.add(OaServer.obj("whName", name, "product", item.get("product"), "amount", item.get("amount"), "price", item.get("price")));
            }
            return OaServer.obj("data", OaServer.obj("pageSize", OaServer.PAGE, "data", OaServer.page(items, p.get("pno"))));
        });
    }
}
