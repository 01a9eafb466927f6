package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.BackendServer.atg;

/** A registry's gift list (what is registered and received, adding and editing gifts) and its account statement. */
final class GiftList {

    private static final String GT = "v2/gifttable/";

    private GiftList() {
    }

    static void routes() {
        atg(0, "v3/gifttable/admin/getGiftsRegister", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            if (e == null) {
                return Json.fail(1, "La mesa no existe");
            }
            JsonObject byCat = new JsonObject();
            String q = Catalog.norm(r.p("searchKeyword"));
            java.util.List<JsonObject> items = new java.util.ArrayList<>();
            for (JsonElement x : Json.arr(e, "gifts")) {
                JsonObject info = Gift.itemInfo(x.getAsJsonObject());
                if (q.isEmpty() || Catalog.norm(Json.string(info, "displayName")).contains(q)) {
                    items.add(info);
                }
            }
            items = refine(r, items, "price", "messageInfo");
            String order = r.or("priceOrder", "");
            if (order.toLowerCase().startsWith("asc") || order.equals("1")) {
                items.sort(java.util.Comparator.comparingDouble(i -> Json.number(i, "price")));
            } else if (order.toLowerCase().startsWith("desc") || order.equals("2")) {
                items.sort(java.util.Comparator.comparingDouble(i -> -Json.number(i, "price")));
            }
            for (JsonObject info : items) {
                JsonObject p = Catalog.product(Json.string(info, "skuId"));
                JsonObject c = p == null ? null : Catalog.category(Json.string(p, "category"));
                String cat = c == null ? "Otros" : Json.string(c, "name");
                JsonObject g = byCat.getAsJsonObject(cat);
                if (g == null) {
                    g = Json.object("categoryName", cat, "itemInfo", new JsonArray());
                    byCat.add(cat, g);
                }
                g.getAsJsonArray("itemInfo").add(info);
            }
            JsonArray cats = new JsonArray();
            byCat.entrySet().forEach(x -> cats.add(x.getValue()));
            JsonArray addresses = new JsonArray();
            for (JsonElement a : Gift.addresses(r, e)) {
                JsonObject ad = a.getAsJsonObject();
                addresses.add(Json.object("deliveryAddressId", Json.string(ad, "addressId"), "deliveryAddressName", Json.string(ad, "nickName"),
                        "deliveryOwnerName", Json.string(ad, "celebrityName")));
            }
            return Json.object("categoryItemsInfo", cats, "itemsCount", String.valueOf(items.size()), "totalRecords", String.valueOf(items.size()),
                    "currentPage", r.or("currentPage", "1"), "recordsPerPage", "50", "priceOrder", order, "searchKeyword", r.p("searchKeyword"),
                    "deliveryAddressInfo", addresses, "suggestionLink", BackendServer.BASE + "mesa/" + Json.string(e, "eventId") + "/sugerencias");
        });
        atg(0, GT + "admin/getGiftsReceived", r -> received(r, false));
        atg(0, GT + "admin/getPersonalPurchase", r -> received(r, true));
        atg(1, "v3/gifttable/admin/add/addItemtoEvent", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            JsonObject sku = Catalog.sku(r.p("skuId"));
            if (e == null || sku == null) {
                return Json.fail(1, e == null ? "La mesa no existe" : "El producto no existe");
            }
            JsonObject g = add(e, Json.string(sku, "id"), Math.max(1, r.i("quantity", 1)));
            JsonObject p = Catalog.product(Json.string(sku, "id"));
            return Json.object("itemInfo", Gift.itemInfo(g), "estimatedDeliveryDate", Catalog.deliveryText(p, 0), "shippingType", Json.string(p, "type"),
                    "defaultPostalCode", "03100");
        });
        atg(1, GT + "addMultipleItemsGift", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            if (e == null) {
                return Json.fail(1, "La mesa no existe");
            }
            JsonArray invalid = new JsonArray();
            for (JsonElement x : r.array("skuInfo")) {
                String sku = x.isJsonObject() ? Json.string(x.getAsJsonObject(), "skuId") : x.getAsString();
                int q = x.isJsonObject() ? Math.max(1, Json.integer(x.getAsJsonObject(), "quantity")) : 1;
                if (Catalog.sku(sku) == null) {
                    invalid.add(sku);
                } else {
                    add(e, sku, q);
                }
            }
            return Json.object("invalidSkus", invalid, "invalidSkuList", invalid);
        });
        atg(0, GT + "admin/add/getPredeterminedList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement x : Json.obj("gift").getAsJsonArray("predetermined")) {
                JsonObject l = x.getAsJsonObject();
                if (r.p("eventType") == null || r.p("eventType").equalsIgnoreCase(Json.string(l, "eventType"))) {
                    out.add(list(l));
                }
            }
            return Json.object("predeterminedItemInfo", out);
        });
        atg(0, GT + "admin/add/getPredeterminedProductList", r -> {
            JsonObject l = Json.find(Json.obj("gift").getAsJsonArray("predetermined"), "repoId", r.p("predeterminedListId"));
            if (l == null) {
                return Json.fail(1, "La lista no existe");
            }
            JsonArray items = new JsonArray();
            for (JsonObject p : Catalog.products(l.getAsJsonArray("products"))) {
                items.add(Gift.itemInfo(Json.object("giftItemId", null, "skuId", Catalog.defaultSku(p), "quantity", 1, "purchased", 0, "favourite", false)));
            }
            return Json.object("itemsInfo", items, "categoryList", new JsonArray());
        });
        atg(1, GT + "admin/add/addPredeterminedList", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            JsonObject l = Json.find(Json.obj("gift").getAsJsonArray("predetermined"), "repoId", r.p("predeterminedItemId"));
            if (e == null || l == null) {
                return Json.fail(1, e == null ? "La mesa no existe" : "La lista no existe");
            }
            for (JsonObject p : Catalog.products(l.getAsJsonArray("products"))) {
                add(e, Catalog.defaultSku(p), 1);
            }
            return Json.object("predeterminedItemInfo", Json.array(list(l)));
        });
        atg(0, GT + "getFetchSkuEANDetails", r -> {
            JsonObject sku = Catalog.sku(r.p("skuIdOrEANNumber"));
            JsonObject p = sku == null ? null : Catalog.product(Json.string(sku, "id"));
            if (p == null) {
                return Json.fail(1, "No encontramos el producto");
            }
            JsonObject c = Catalog.category(Json.string(p, "category"));
            return Json.object("skuInfo", Json.object("skuId", Json.string(sku, "id"), "displayName", Json.string(p, "name"), "skuImage", Catalog.image(p, 1),
                    "listPrice", (int) Json.number(p, "list"), "salePrice", (int) Json.number(p, "sale"), "departmentName", c == null ? null : Json.string(c, "name")));
        });
        for (String op : new String[]{"changeDeliveryAddress", "changeDeliveryMode", "setFavouriteGift", "updateGiftDetails", "saveQuantity"}) {
            atg(2, GT + "admin/infoitem/" + op, r -> edit(r, op));
        }
        atg(3, GT + "admin/infoitem/removeItemsGift", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            if (e == null) {
                return Json.fail(1, "La mesa no existe");
            }
            for (String id : ids(r)) {
                JsonObject g = Json.find(Json.arr(e, "gifts"), "giftItemId", id);
                if (g != null && Json.integer(g, "purchased") > 0) {
                    return Json.fail(1, "No puedes quitar un regalo que ya te compraron");
                }
                Json.remove(Json.arr(e, "gifts"), "giftItemId", id);
            }
            return new JsonObject();
        });
        atg(0, GT + "admin/infoitem/getMessage", r -> {
            JsonObject p = purchase(r);
            return p == null ? Json.fail(1, "El regalo no existe") : Json.object("messageInfo", Json.object("customerMsg", Json.string(p, "message"),
                    "messageFrom", Json.string(p, "buyer"), "customMsg", Json.string(p, "thanks"), "guestEmail", null));
        });
        atg(1, GT + "admin/infoitem/addThankYouMessage", r -> {
            JsonObject p = purchase(r);
            if (p == null || r.p("message") == null) {
                return Json.fail(1, p == null ? "El regalo no existe" : "Escribe tu mensaje");
            }
            p.addProperty("thanks", r.p("message"));
            return new JsonObject();
        });
        atg(0, GT + "admin/infoitem/getOrderTrack", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            JsonObject p = purchase(r);
            if (p == null) {
                return Json.fail(1, "El regalo no existe");
            }
            JsonObject prod = Catalog.product(Json.string(p, "skuId"));
            double ago = Json.number(p, "daysAgo");
            String[] names = {"Compra realizada", "Preparando", "En camino", "Entregado"};
            JsonObject t = Json.object("orderNo", Json.string(p, "purchaseItemId"), "pedidoNo", Json.string(p, "purchaseItemId"), "eventId", Json.string(e, "eventId"),
                    "productName", prod == null ? null : Json.string(prod, "name"), "imageURL", prod == null ? null : Catalog.image(prod, 1),
                    "price", p.get("price"), "quantity", 1, "boughtFor", Json.string(p, "buyer"), "dateofPurchase", Json.date("dd/MM/yyyy", -ago),
                    "estimatedDeliveryDate", Json.date("dd/MM/yyyy", -ago + 5), "deliveryStatus", ago >= 5 ? "Entregado" : ago >= 2 ? "En camino" : "Preparando",
                    "stageLevel", String.valueOf(ago >= 5 ? 4 : ago >= 2 ? 3 : ago >= 1 ? 2 : 1));
            for (int i = 0; i < 4; i++) {
                t.addProperty("stage" + (i + 1) + "Status", names[i]);
                t.addProperty("stage" + (i + 1) + "Date", ago >= (i == 3 ? 5 : i) ? Json.date("dd/MM/yyyy", -ago + (i == 3 ? 5 : i)) : null);
            }
            return Json.object("orderTrackInfo", t);
        });
        atg(1, GT + "admin/infoitem/addAgainGiftItem", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            JsonObject g = e == null ? null : Json.find(Json.arr(e, "gifts"), "giftItemId", r.p("giftItemId"));
            g = g != null || e == null ? g : Json.find(Json.arr(e, "gifts"), "skuId", r.p("skuId"));
            if (e == null || g == null && Catalog.sku(r.p("skuId")) == null) {
                return Json.fail(1, e == null ? "La mesa no existe" : "El regalo no existe");
            }
            if (g == null) {
                // The received gift is no longer on the list: it goes back with one piece.
                g = Json.object("giftItemId", Json.id("gif"), "skuId", Catalog.sku(r.p("skuId")).get("id").getAsString(), "quantity", 0, "purchased", 0,
                        "favourite", false, "modeOfDelivery", "HOME");
                Json.arr(e, "gifts").add(g);
            }
            g.addProperty("quantity", Json.integer(g, "quantity") + 1);
            return Json.object("itemInfo", Gift.itemInfo(g));
        });
        // account statement
        atg(0, GT + "accountstate/getEventAccountStatementInfo", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            if (e == null) {
                return Json.fail(1, "La mesa no existe");
            }
            JsonObject a = Gift.amounts(e);
            boolean past = Json.number(e, "daysFromNow") < 0;
            return Json.object("amountInfo", Json.object("totalPurchasedAmount", a.get("totalPurchasedAmount"), "totalBonusAmount", a.get("totalBonusAmount"),
                    "inTransitAmount", a.get("inTransitAmount"), "transferableAmount", a.get("transferableAmount")),
                    "itemsInfo", Json.object("totalPurchasedItemsCount", Json.integer(a, "physicalCount") + Json.integer(a, "electronicCount"),
                            "physicalItemInfo", Json.object("totalPurchasedAmount", a.get("physicalAmount"), "totalPurchasedItems", a.get("physicalCount")),
                            "electronicItemInfo", Json.object("totalPurchasedAmount", a.get("electronicAmount"), "totalPurchasedItems", a.get("electronicCount"),
                                    "amountTransferred", a.get("transferred")),
                            "personalItemInfo", Json.object("totalPurchasedAmount", 0, "totalPurchasedItems", 0)),
                    "bonusPercentage", e.get("bonusPercentage"), "eventType", Json.string(e, "eventType"), "enableEventClosure", past,
                    "enablePartialTransfer", Json.number(a, "transferableAmount") > 0, "transferenceAllowedStartTime", "09:00",
                    "transferenceAllowedEndTime", "21:00", "eventMessage", past ? "Tu evento ya pasó; puedes cerrar tu mesa" : "Tu mesa sigue activa");
        });
        atg(0, GT + "accountstate/GetBonusDetails", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            if (e == null) {
                return Json.fail(1, "La mesa no existe");
            }
            JsonObject a = Gift.amounts(e);
            double pct = Json.number(e, "bonusPercentage") / 100;
            return Json.object("bonusDetails", Json.object("bonusPercentage", e.get("bonusPercentage"), "totalBonusAmount", a.get("totalBonusAmount"),
                    "totalBonusEligibleAmount", a.get("totalPurchasedAmount"),
                    "physicalItemsBonusInfo", Json.object("totalBonusEligibleAmont", a.get("physicalAmount"), "totalBonusAccumulated", Json.round(Json.number(a, "physicalAmount") * pct), "totalAmountNotEligibleForBonus", 0),
                    "electronicItemsBonusInfo", Json.object("totalBonusEligibleAmont", a.get("electronicAmount"), "totalBonusAccumulated", Json.round(Json.number(a, "electronicAmount") * pct), "totalAmountNotEligibleForBonus", 0),
                    "personalItemsBonusInfo", Json.object("totalBonusEligibleAmont", 0, "totalBonusAccumulated", 0, "totalAmountNotEligibleForBonus", 0)));
        });
        atg(0, GT + "accountstate/getPurchasedItemSummaryInfo", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            if (e == null) {
                return Json.fail(1, "La mesa no existe");
            }
            JsonObject a = Gift.amounts(e);
            boolean elec = "electronic".equalsIgnoreCase(r.or("type", ""));
            double amount = Json.number(a, elec ? "electronicAmount" : "physicalAmount");
            return Json.object("itemSummary", Json.object("totalPurchasedAmount", amount, "totalPurchasedItemsCount", a.get(elec ? "electronicCount" : "physicalCount"),
                    "totalAmountEligibleForBonus", amount, "totalAmountNotEligibleForBonus", 0,
                    "totalBonusAmount", Json.round(amount * Json.number(e, "bonusPercentage") / 100)));
        });
        atg(0, GT + "accountstate/GetPurchasedItemsDetails", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            if (e == null) {
                return Json.fail(1, "La mesa no existe");
            }
            java.util.List<JsonObject> all = new java.util.ArrayList<>();
            for (JsonElement x : details(e, r.p("type"))) {
                all.add(x.getAsJsonObject());
            }
            all = refine(r, all, "amount", "message");
            int per = 10;
            int page = Math.max(1, r.i("currentPage", 1));
            JsonArray out = new JsonArray();
            for (int i = r.b("showAll") ? 0 : (page - 1) * per; i < (r.b("showAll") ? all.size() : Math.min(all.size(), page * per)); i++) {
                out.add(all.get(i));
            }
            return Json.object("itemDetails", out, "filtersAndOrders", filtersAndOrders(e),
                    "paginationInfo", Json.object("totalNoOfRecords", all.size(), "recordsPerPage", per, "currentPage", page));
        });
        atg(0, GT + "accountstate/getinTransitDetails", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            if (e == null) {
                return Json.fail(1, "La mesa no existe");
            }
            JsonArray out = new JsonArray();
            for (JsonElement x : details(e, "electronic")) {
                if (Json.number(x.getAsJsonObject(), "daysAgo") < 2) {
                    out.add(x);
                }
            }
            return Json.object("inTransitInfo", out);
        });
        atg(0, GT + "accountstate/getGetAccountPartialTransferDetails", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            if (e == null) {
                return Json.fail(1, "La mesa no existe");
            }
            JsonArray list = Json.arr(e, "transfers");
            int bank = 0;
            double total = 0;
            for (JsonElement t : list) {
                bank += "bank".equals(Json.string(t.getAsJsonObject(), "transferenceMethod")) ? 1 : 0;
                total += Json.number(t.getAsJsonObject(), "amount");
            }
            return Json.object("transferenceInfo", Json.object("transferenceDetails", list, "transferenceSummary", Json.object("totalCountOfTransactions", list.size(),
                    "totalTransactionsToBank", bank, "totalTransactionToMonedero", list.size() - bank, "totalTransferredAmount", Json.round(total),
                    "maxTransferencesAllowed", 3)));
        });
        atg(0, GT + "accountstate/getTransferenceOptions", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            if (e == null) {
                return Json.fail(1, "La mesa no existe");
            }
            JsonObject a = Gift.amounts(e);
            // Where the money may go: the user's wallet, a saved card or bank account (CLABE, 3 % commission).
            JsonObject u = r.user();
            JsonArray wallets = new JsonArray();
            if (Json.string(u, "monederoAccNumber") != null) {
                wallets.add(Json.object("accountId", 1, "accountName", "Monedero " + Credit.mask(Json.string(u, "monederoAccNumber")), "commissionFee", 0));
            }
            JsonArray saved = new JsonArray();
            int id = 10;
            for (JsonElement c : Json.arr(u, "cards")) {
                JsonObject card = c.getAsJsonObject();
                saved.add(Json.object("accountId", id++, "bankName", Json.string(card, "cardType"), "bankAccountHolderName", Json.string(u, "firstName") + " " + Json.string(u, "lastName"),
                        "accountType", "card", "accountNumber", Json.string(card, "cardNumber")));
            }
            return Json.object("isEmployee", false, "migratedEvent", false, "isClosingGiftEligible", Json.number(e, "daysFromNow") < 0,
                    "employeeCardInfo", new JsonArray(),
                    "transferenceOptions", Json.object("transferenceMethods", Json.array(Json.object("name", "Monedero electrónico"), Json.object("name", "Cuenta bancaria (CLABE)")),
                            "availableWalletsInfo", wallets, "availableCardsInfo", Json.array(Json.object("accountId", 2, "accountName", "Tarjeta de la tienda", "commissionFee", 0)),
                            "savedCardsInfo", saved, "savedWalletsInfo", new JsonArray(),
                            "availableBankNames", Json.array(Json.object("bankId", "002", "bankName", "Banco Uno"), Json.object("bankId", "012", "bankName", "Banco Dos")),
                            "transferableAmount", a.get("transferableAmount"), "bonusPercentage", e.get("bonusPercentage"),
                            "bonusAmount", a.get("totalBonusAmount"), "maxEligibleBonusAmount", a.get("totalBonusAmount")));
        });
        atg(1, GT + "accountstate/ReAuthenticateUser", r -> {
            // The credentials come in a Basic Authorization header.
            String[] up = r.basicAuth();
            return r.user() != null && up != null && up[0].equalsIgnoreCase(Json.string(r.user(), "email")) && up[1].equals(Json.string(r.user(), "password"))
                    ? new JsonObject() : Json.fail(1, "La contraseña no es correcta");
        });
        atg(1, GT + "accountstate/SendMail", r -> {
            if (r.p("emailId") == null || Gift.mine(r, r.p("eventId")) == null) {
                return Json.fail(1, r.p("emailId") == null ? "Escribe un correo" : "La mesa no existe");
            }
            // The confirmation of a withdrawal shows the status's description as its notice.
            String sent = "Enviamos el correo a " + r.p("emailId");
            return Json.object("status", Json.object("status", "OK", "statusCode", 0, "errorDescription", sent), "message", sent);
        });
        atg(1, GT + "accountstate/SubmitTransference", GiftList::transfer);
        atg(2, GT + "accountstate/EventAccountClosureService", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            if (e == null) {
                return Json.fail(1, "La mesa no existe");
            }
            if (Json.number(e, "daysFromNow") >= 0) {
                return Json.fail(1, "Podrás cerrar tu mesa después de la fecha del evento");
            }
            e.addProperty("eventStatus", "Cerrado");
            return new JsonObject();
        });
        // PDFs
        for (String doc : new String[]{"attendants-list", "gifts-list", "account-statement", "contract", "partial-traneference", "clossure",
                "tables-list", "tables-map"}) {
            atg(1, GT + "pdf/" + doc, r -> {
                JsonObject e = Gift.event(r, r.or("eventId", r.p("event-id")));
                if (e == null) {
                    return Json.fail(1, "La mesa no existe");
                }
                JsonObject a = Gift.amounts(e);
                return Gift.pdf(doc.replace('-', ' ') + " - " + Json.string(e, "eventName"), "Fecha del evento: " + Json.string(e, "eventDate"),
                        "Regalos registrados: " + Json.arr(e, "gifts").size() + "  Recibidos: " + Json.arr(e, "received").size(),
                        "Invitados: " + Json.arr(e, "guests").size() + "  Mesas: " + Json.arr(e, "tables").size(),
                        "Total comprado: $" + a.get("totalPurchasedAmount") + "  Bonificación: $" + a.get("totalBonusAmount"));
            });
        }
    }

    static String[] ids(Req r) {
        String v = r.p("giftItemIds", "giftItemId");
        return v == null ? new String[0] : v.replace("[", "").replace("]", "").replace("\"", "").split("\\s*,\\s*");
    }

    static JsonObject add(JsonObject e, String sku, int qty) {
        JsonObject g = Json.find(Json.arr(e, "gifts"), "skuId", sku);
        if (g == null) {
            g = Json.object("giftItemId", Json.id("gif"), "skuId", sku, "quantity", 0, "purchased", 0, "favourite", false, "modeOfDelivery", "HOME");
            Json.arr(e, "gifts").add(g);
        }
        g.addProperty("quantity", Json.integer(g, "quantity") + qty);
        return g;
    }

    private static JsonObject list(JsonObject l) {
        double min = Double.MAX_VALUE;
        double max = 0;
        double total = 0;
        java.util.List<JsonObject> ps = Catalog.products(l.getAsJsonArray("products"));
        for (JsonObject p : ps) {
            min = Math.min(min, Json.number(p, "sale"));
            max = Math.max(max, Json.number(p, "sale"));
            total += Json.number(p, "sale");
        }
        return Json.object("repoId", Json.string(l, "repoId"), "itemId", Json.string(l, "itemId"), "itemName", Json.string(l, "itemName"), "noOfItems", ps.size(),
                "minPrice", min, "maxPrice", max, "totalPrice", total, "imageURL", Json.img("list-" + Json.string(l, "repoId")));
    }

    private static Object edit(Req r, String op) {
        JsonObject e = Gift.mine(r, r.p("eventId"));
        if (e == null) {
            return Json.fail(1, "La mesa no existe");
        }
        String[] ids = ids(r);
        if (ids.length == 0) {
            return Json.fail(1, "Selecciona un regalo");
        }
        for (String id : ids) {
            JsonObject g = Json.find(Json.arr(e, "gifts"), "giftItemId", id);
            if (g == null) {
                return Json.fail(1, "El regalo no existe");
            }
            if (r.p("modeOfDelivery") != null) {
                g.addProperty("modeOfDelivery", r.p("modeOfDelivery"));
            }
            if (r.p("addressId") != null) {
                g.addProperty("addressId", r.p("addressId"));
            }
            if (r.p("isFavourite") != null) {
                g.addProperty("favourite", r.b("isFavourite"));
            }
            if (r.p("quantity") != null) {
                int q = r.i("quantity", 1);
                if (q < Json.integer(g, "purchased") || q < 1) {
                    return Json.fail(1, "La cantidad no puede ser menor a la que ya te compraron");
                }
                g.addProperty("quantity", q);
            }
        }
        return new JsonObject();
    }

    private static Object received(Req r, boolean personal) {
        JsonObject e = Gift.mine(r, r.p("eventId"));
        if (e == null) {
            return Json.fail(1, "La mesa no existe");
        }
        JsonArray items = new JsonArray();
        int fresh = 0;
        for (JsonElement x : Json.arr(e, personal ? "personal" : "received")) {
            JsonObject p = x.getAsJsonObject();
            JsonObject g = Json.object("giftItemId", Json.string(p, "giftItemId"), "skuId", Json.string(p, "skuId"), "quantity", 1, "purchased", 1, "favourite", false,
                    "modeOfDelivery", "electronic".equals(Json.string(p, "type")) ? "MONEDERO" : "HOME");
            JsonObject info = Gift.itemInfo(g);
            info.addProperty("purchaseItemId", Json.string(p, "purchaseItemId"));
            info.addProperty("purchasedDate", Json.date("dd/MM/yyyy", -Json.number(p, "daysAgo")));
            info.addProperty("price", Json.number(p, "price"));
            info.addProperty("status", Json.string(p, "status"));
            info.addProperty("deliveryStatus", Json.string(p, "status"));
            info.addProperty("messageInfo", Json.string(p, "message"));
            info.addProperty("bonusInfo", "Bonificación $" + Json.round(Json.number(p, "price") * Json.number(e, "bonusPercentage") / 100));
            info.add("guestInfo", Json.object("name", Json.string(p, "buyer"), "firstName", Json.string(p, "buyer"), "dateofPurchase", Json.date("dd/MM/yyyy", -Json.number(p, "daysAgo"))));
            items.add(info);
            fresh += Json.number(p, "daysAgo") < 7 ? 1 : 0;
        }
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        String q = Catalog.norm(r.p("searchKeyword"));
        for (JsonElement x : items) {
            if (q.isEmpty() || Catalog.norm(Json.string(x.getAsJsonObject(), "displayName")).contains(q)) {
                list.add(x.getAsJsonObject());
            }
        }
        list = refine(r, list, "price", "messageInfo");
        String order = r.or("priceOrder", "");
        if (order.toLowerCase().startsWith("asc") || order.equals("1")) {
            list.sort(java.util.Comparator.comparingDouble(i -> Json.number(i, "price")));
        } else if (order.toLowerCase().startsWith("desc") || order.equals("2")) {
            list.sort(java.util.Comparator.comparingDouble(i -> -Json.number(i, "price")));
        }
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return Json.object("itemsInfo", out, "itemsCount", out.size(), "newPruchaseCount", fresh);
    }

    /**
     * Applies the registry filters the app sends as JSON lists of {type, value}: filteringParameters by category
     * (category id) or message state (new, opened, replied, none), sortingParameters ascending/descending by price.
     */
    static java.util.List<JsonObject> refine(Req r, java.util.List<JsonObject> items, String priceKey, String messageKey) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        JsonArray filters = r.array("filteringParameters");
        for (JsonObject it : items) {
            boolean keep = true;
            java.util.Map<String, Boolean> byType = new java.util.HashMap<>();
            for (JsonElement f : filters) {
                if (!f.isJsonObject()) {
                    continue;
                }
                String type = Json.string(f.getAsJsonObject(), "type");
                String value = Json.string(f.getAsJsonObject(), "value");
                JsonObject p = Catalog.product(Json.string(it, "skuId"));
                boolean hit;
                if ("messageCategory".equals(type)) {
                    boolean has = Json.string(it, messageKey) != null && !Json.string(it, messageKey).isEmpty();
                    hit = "none".equals(value) ? !has : "new".equals(value) ? has && !it.has("messageRead") : has;
                } else {
                    hit = p != null && (value == null || value.equals(Json.string(p, "category")) || value.equalsIgnoreCase(Json.string(Catalog.category(Json.string(p, "category")), "name")));
                }
                byType.merge(type == null ? "" : type, hit, Boolean::logicalOr);
            }
            for (boolean b : byType.values()) {
                keep &= b;
            }
            if (keep) {
                out.add(it);
            }
        }
        for (JsonElement sp : r.array("sortingParameters")) {
            String v = sp.isJsonObject() ? Json.string(sp.getAsJsonObject(), "value") : sp.getAsString();
            if ("ascending".equalsIgnoreCase(v)) {
                out.sort(java.util.Comparator.comparingDouble(i -> Json.number(i, priceKey)));
            } else if ("descending".equalsIgnoreCase(v)) {
                out.sort(java.util.Comparator.comparingDouble(i -> -Json.number(i, priceKey)));
            }
        }
        return out;
    }

    /** The filter and order options of an event's lists (FiltersAndOrders): its gifts' categories and the message states. */
    static JsonObject filtersAndOrders(JsonObject e) {
        JsonArray cats = new JsonArray();
        for (JsonElement x : Json.arr(e, "received")) {
            JsonObject p = Catalog.product(Json.string(x.getAsJsonObject(), "skuId"));
            JsonObject c = p == null ? null : Catalog.category(Json.string(p, "category"));
            if (c != null && Json.find(cats, "value", Json.string(c, "id")) == null) {
                cats.add(Json.object("name", Json.string(c, "name"), "value", Json.string(c, "id")));
            }
        }
        JsonArray messages = Json.array(Json.object("name", "Nuevo mensaje", "value", "new"), Json.object("name", "Mensaje leido", "value", "opened"),
                Json.object("name", "Mensaje contestado", "value", "replied"), Json.object("name", "Sin mensaje", "value", "none"));
        return Json.object("orderOptions", Json.object("name", "Ordenar por", "options", Json.array(Json.object("type", "ascending", "name", "Menor precio", "value", "ascending"),
                        Json.object("type", "descending", "name", "Mayor precio", "value", "descending"))),
                "filterOptions", Json.object("name", "Filtrar por", "options", Json.array(Json.object("type", "category", "name", "Categoría", "values", cats),
                        Json.object("type", "messageCategory", "name", "Mensajes", "values", messages))));
    }

    private static JsonObject purchase(Req r) {
        JsonObject e = Gift.mine(r, r.p("eventId"));
        if (e == null) {
            return null;
        }
        String id = r.p("itemId", "giftItemId", "pedidoNo");
        JsonObject p = Json.find(Json.arr(e, "received"), "purchaseItemId", id);
        return p != null ? p : Json.find(Json.arr(e, "received"), "giftItemId", id);
    }

    private static JsonArray details(JsonObject e, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement x : Json.arr(e, "received")) {
            JsonObject p = x.getAsJsonObject();
            if (type != null && !type.isEmpty() && !type.equalsIgnoreCase("all") && !type.equalsIgnoreCase(Json.string(p, "type"))) {
                continue;
            }
            JsonObject prod = Catalog.product(Json.string(p, "skuId"));
            out.add(Json.object("skuId", Json.string(p, "skuId"), "productName", prod == null ? null : Json.string(prod, "name"),
                    "displayItemName", prod == null ? null : Json.string(prod, "name"), "brand", prod == null ? null : Json.string(prod, "brand"),
                    "image", prod == null ? null : Catalog.image(prod, 1), "amount", p.get("price"), "quantity", 1,
                    "date", Json.date("dd/MM/yyyy", -Json.number(p, "daysAgo")), "daysAgo", p.get("daysAgo"), "mode", Json.string(p, "type"),
                    "message", Json.string(p, "message"), "bonusEligibility", true, "bonusStatus", "Acumulada", "isCertificate", "103301".equals(Json.string(p, "skuId"))));
        }
        return out;
    }

    /** Moves money out of the registry: to the owner's wallet (no fee) or a bank account (3 % fee). */
    private static Object transfer(Req r) {
        JsonObject e = Gift.mine(r, r.p("eventId"));
        if (e == null) {
            return Json.fail(1, "La mesa no existe");
        }
        JsonObject a = Gift.amounts(e);
        String type = r.or("type", "monedero").toLowerCase();
        double amount = r.d("walletOrEmployeeCardAmount", r.d("cardOrBankAmount", Json.number(a, "transferableAmount")));
        if (amount <= 0 || amount > Json.number(a, "transferableAmount")) {
            return Json.fail(1, "Puedes transferir hasta $" + a.get("transferableAmount"));
        }
        if (Json.arr(e, "transfers").size() >= 3) {
            return Json.fail(1, "Ya hiciste las 3 transferencias permitidas");
        }
        boolean bank = type.contains("bank") || type.contains("banco") || type.contains("clabe");
        double fee = bank ? Json.round(amount * 0.03) : 0;
        Json.arr(e, "transfers").add(Json.object("number", Json.id("TRN"), "amountTransferred", amount, "amount", amount, "commission", fee,
                "date", Json.date("dd/MM/yyyy", 0), "transferenceMethod", bank ? "bank" : "monedero", "userName", Json.string(r.user(), "firstName"),
                "storeName", "Tienda en línea"));
        if (!bank) {
            JsonObject w = Json.child(r.user(), "wallet");
            w.addProperty("balance", Json.round(Json.number(w, "balance") + amount));
        }
        JsonObject info = Json.object("number", bank ? r.p("cardOrBankIdentifierId") : Json.string(r.user(), "monederoAccNumber"),
                "userName", Json.string(r.user(), "firstName") + " " + Json.string(r.user(), "lastName"), "transferAmount", amount,
                "commission", fee, "commissionFee", fee, "totalAmount", Json.round(amount - fee));
        return Json.object("transactionStatusObject", Json.object("emailAddress", Json.string(r.user(), "email"), "enableSaveButton", false,
                bank ? "bankOrCardInfo" : "monederoAccountInfo", info, "closingGiftDetails", new JsonArray()));
    }

    /** Records gifts bought for an event when an order is placed (the lines tied to it). */
    static void recordPurchase(Session s, JsonObject line, String buyer) {
        JsonObject ev = line.getAsJsonObject("event");
        if (ev == null || !s.state.has("events")) {
            return;
        }
        JsonObject e = Json.find(s.state.getAsJsonArray("events"), "eventId", Json.string(ev, "eventId"));
        if (e == null) {
            return;
        }
        JsonObject g = Json.find(Json.arr(e, "gifts"), "skuId", Json.string(line, "sku"));
        if (g != null) {
            g.addProperty("purchased", Json.integer(g, "purchased") + Json.integer(line, "quantity"));
        }
        JsonObject p = Catalog.product(Json.string(line, "productId"));
        for (int i = 0; i < Json.integer(line, "quantity"); i++) {
            Json.arr(e, "received").add(Json.object("purchaseItemId", Json.id("pur"), "giftItemId", g == null ? null : Json.string(g, "giftItemId"),
                    "skuId", Json.string(line, "sku"), "buyer", buyer, "message", Json.string(line, "giftMessage"), "daysAgo", 0,
                    "price", p.get("sale"), "type", "Digital".equals(Json.string(p, "type")) ? "electronic" : "physical", "status", "Comprado"));
        }
        Json.arr(e, "notifications").add(Json.object("notificationId", Json.id("ntf"), "message", buyer + " te regaló " + Json.string(p, "name"),
                "daysAgo", 0, "viewed", false));
    }
}
