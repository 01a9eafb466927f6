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
                return J.fail(1, "La mesa no existe");
            }
            JsonObject byCat = new JsonObject();
            String q = Catalog.norm(r.p("searchKeyword"));
            java.util.List<JsonObject> items = new java.util.ArrayList<>();
            for (JsonElement x : J.arr(e, "gifts")) {
                JsonObject info = Gift.itemInfo(x.getAsJsonObject());
                if (q.isEmpty() || Catalog.norm(J.s(info, "displayName")).contains(q)) {
                    items.add(info);
                }
            }
            items = refine(r, items, "price", "messageInfo");
            String order = r.or("priceOrder", "");
            if (order.toLowerCase().startsWith("asc") || order.equals("1")) {
                items.sort(java.util.Comparator.comparingDouble(i -> J.d(i, "price")));
            } else if (order.toLowerCase().startsWith("desc") || order.equals("2")) {
                items.sort(java.util.Comparator.comparingDouble(i -> -J.d(i, "price")));
            }
            for (JsonObject info : items) {
                JsonObject p = Catalog.product(J.s(info, "skuId"));
                JsonObject c = p == null ? null : Catalog.category(J.s(p, "category"));
                String cat = c == null ? "Otros" : J.s(c, "name");
                JsonObject g = byCat.getAsJsonObject(cat);
                if (g == null) {
                    g = J.o("categoryName", cat, "itemInfo", new JsonArray());
                    byCat.add(cat, g);
                }
                g.getAsJsonArray("itemInfo").add(info);
            }
            JsonArray cats = new JsonArray();
            byCat.entrySet().forEach(x -> cats.add(x.getValue()));
            JsonArray addresses = new JsonArray();
            for (JsonElement a : Gift.addresses(r, e)) {
                JsonObject ad = a.getAsJsonObject();
                addresses.add(J.o("deliveryAddressId", J.s(ad, "addressId"), "deliveryAddressName", J.s(ad, "nickName"),
                        "deliveryOwnerName", J.s(ad, "celebrityName")));
            }
            return J.o("categoryItemsInfo", cats, "itemsCount", String.valueOf(items.size()), "totalRecords", String.valueOf(items.size()),
                    "currentPage", r.or("currentPage", "1"), "recordsPerPage", "50", "priceOrder", order, "searchKeyword", r.p("searchKeyword"),
                    "deliveryAddressInfo", addresses, "suggestionLink", BackendServer.BASE + "mesa/" + J.s(e, "eventId") + "/sugerencias");
        });
        atg(0, GT + "admin/getGiftsReceived", r -> received(r, false));
        atg(0, GT + "admin/getPersonalPurchase", r -> received(r, true));
        atg(1, "v3/gifttable/admin/add/addItemtoEvent", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            JsonObject sku = Catalog.sku(r.p("skuId"));
            if (e == null || sku == null) {
                return J.fail(1, e == null ? "La mesa no existe" : "El producto no existe");
            }
            JsonObject g = add(e, J.s(sku, "id"), Math.max(1, r.i("quantity", 1)));
            JsonObject p = Catalog.product(J.s(sku, "id"));
            return J.o("itemInfo", Gift.itemInfo(g), "estimatedDeliveryDate", Catalog.deliveryText(p, 0), "shippingType", J.s(p, "type"),
                    "defaultPostalCode", "03100");
        });
        atg(1, GT + "addMultipleItemsGift", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            if (e == null) {
                return J.fail(1, "La mesa no existe");
            }
            JsonArray invalid = new JsonArray();
            for (JsonElement x : r.array("skuInfo")) {
                String sku = x.isJsonObject() ? J.s(x.getAsJsonObject(), "skuId") : x.getAsString();
                int q = x.isJsonObject() ? Math.max(1, J.i(x.getAsJsonObject(), "quantity")) : 1;
                if (Catalog.sku(sku) == null) {
                    invalid.add(sku);
                } else {
                    add(e, sku, q);
                }
            }
            return J.o("invalidSkus", invalid, "invalidSkuList", invalid);
        });
        atg(0, GT + "admin/add/getPredeterminedList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement x : J.obj("gift").getAsJsonArray("predetermined")) {
                JsonObject l = x.getAsJsonObject();
                if (r.p("eventType") == null || r.p("eventType").equalsIgnoreCase(J.s(l, "eventType"))) {
                    out.add(list(l));
                }
            }
            return J.o("predeterminedItemInfo", out);
        });
        atg(0, GT + "admin/add/getPredeterminedProductList", r -> {
            JsonObject l = J.find(J.obj("gift").getAsJsonArray("predetermined"), "repoId", r.p("predeterminedListId"));
            if (l == null) {
                return J.fail(1, "La lista no existe");
            }
            JsonArray items = new JsonArray();
            for (JsonObject p : Catalog.products(l.getAsJsonArray("products"))) {
                items.add(Gift.itemInfo(J.o("giftItemId", null, "skuId", Catalog.defaultSku(p), "quantity", 1, "purchased", 0, "favourite", false)));
            }
            return J.o("itemsInfo", items, "categoryList", new JsonArray());
        });
        atg(1, GT + "admin/add/addPredeterminedList", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            JsonObject l = J.find(J.obj("gift").getAsJsonArray("predetermined"), "repoId", r.p("predeterminedItemId"));
            if (e == null || l == null) {
                return J.fail(1, e == null ? "La mesa no existe" : "La lista no existe");
            }
            for (JsonObject p : Catalog.products(l.getAsJsonArray("products"))) {
                add(e, Catalog.defaultSku(p), 1);
            }
            return J.o("predeterminedItemInfo", J.a(list(l)));
        });
        atg(0, GT + "getFetchSkuEANDetails", r -> {
            JsonObject sku = Catalog.sku(r.p("skuIdOrEANNumber"));
            JsonObject p = sku == null ? null : Catalog.product(J.s(sku, "id"));
            if (p == null) {
                return J.fail(1, "No encontramos el producto");
            }
            JsonObject c = Catalog.category(J.s(p, "category"));
            return J.o("skuInfo", J.o("skuId", J.s(sku, "id"), "displayName", J.s(p, "name"), "skuImage", Catalog.image(p, 1),
                    "listPrice", (int) J.d(p, "list"), "salePrice", (int) J.d(p, "sale"), "departmentName", c == null ? null : J.s(c, "name")));
        });
        for (String op : new String[]{"changeDeliveryAddress", "changeDeliveryMode", "setFavouriteGift", "updateGiftDetails", "saveQuantity"}) {
            atg(2, GT + "admin/infoitem/" + op, r -> edit(r, op));
        }
        atg(3, GT + "admin/infoitem/removeItemsGift", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            if (e == null) {
                return J.fail(1, "La mesa no existe");
            }
            for (String id : ids(r)) {
                JsonObject g = J.find(J.arr(e, "gifts"), "giftItemId", id);
                if (g != null && J.i(g, "purchased") > 0) {
                    return J.fail(1, "No puedes quitar un regalo que ya te compraron");
                }
                J.remove(J.arr(e, "gifts"), "giftItemId", id);
            }
            return new JsonObject();
        });
        atg(0, GT + "admin/infoitem/getMessage", r -> {
            JsonObject p = purchase(r);
            return p == null ? J.fail(1, "El regalo no existe") : J.o("messageInfo", J.o("customerMsg", J.s(p, "message"),
                    "messageFrom", J.s(p, "buyer"), "customMsg", J.s(p, "thanks"), "guestEmail", null));
        });
        atg(1, GT + "admin/infoitem/addThankYouMessage", r -> {
            JsonObject p = purchase(r);
            if (p == null || r.p("message") == null) {
                return J.fail(1, p == null ? "El regalo no existe" : "Escribe tu mensaje");
            }
            p.addProperty("thanks", r.p("message"));
            return new JsonObject();
        });
        atg(0, GT + "admin/infoitem/getOrderTrack", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            JsonObject p = purchase(r);
            if (p == null) {
                return J.fail(1, "El regalo no existe");
            }
            JsonObject prod = Catalog.product(J.s(p, "skuId"));
            double ago = J.d(p, "daysAgo");
            String[] names = {"Compra realizada", "Preparando", "En camino", "Entregado"};
            JsonObject t = J.o("orderNo", J.s(p, "purchaseItemId"), "pedidoNo", J.s(p, "purchaseItemId"), "eventId", J.s(e, "eventId"),
                    "productName", prod == null ? null : J.s(prod, "name"), "imageURL", prod == null ? null : Catalog.image(prod, 1),
                    "price", p.get("price"), "quantity", 1, "boughtFor", J.s(p, "buyer"), "dateofPurchase", J.date("dd/MM/yyyy", -ago),
                    "estimatedDeliveryDate", J.date("dd/MM/yyyy", -ago + 5), "deliveryStatus", ago >= 5 ? "Entregado" : ago >= 2 ? "En camino" : "Preparando",
                    "stageLevel", String.valueOf(ago >= 5 ? 4 : ago >= 2 ? 3 : ago >= 1 ? 2 : 1));
            for (int i = 0; i < 4; i++) {
                t.addProperty("stage" + (i + 1) + "Status", names[i]);
                t.addProperty("stage" + (i + 1) + "Date", ago >= (i == 3 ? 5 : i) ? J.date("dd/MM/yyyy", -ago + (i == 3 ? 5 : i)) : null);
            }
            return J.o("orderTrackInfo", t);
        });
        atg(1, GT + "admin/infoitem/addAgainGiftItem", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            JsonObject g = e == null ? null : J.find(J.arr(e, "gifts"), "giftItemId", r.p("giftItemId"));
            g = g != null || e == null ? g : J.find(J.arr(e, "gifts"), "skuId", r.p("skuId"));
            if (e == null || g == null && Catalog.sku(r.p("skuId")) == null) {
                return J.fail(1, e == null ? "La mesa no existe" : "El regalo no existe");
            }
            if (g == null) {
                // The received gift is no longer on the list: it goes back with one piece.
                g = J.o("giftItemId", J.id("gif"), "skuId", Catalog.sku(r.p("skuId")).get("id").getAsString(), "quantity", 0, "purchased", 0,
                        "favourite", false, "modeOfDelivery", "HOME");
                J.arr(e, "gifts").add(g);
            }
            g.addProperty("quantity", J.i(g, "quantity") + 1);
            return J.o("itemInfo", Gift.itemInfo(g));
        });
        // account statement
        atg(0, GT + "accountstate/getEventAccountStatementInfo", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            if (e == null) {
                return J.fail(1, "La mesa no existe");
            }
            JsonObject a = Gift.amounts(e);
            boolean past = J.d(e, "daysFromNow") < 0;
            return J.o("amountInfo", J.o("totalPurchasedAmount", a.get("totalPurchasedAmount"), "totalBonusAmount", a.get("totalBonusAmount"),
                    "inTransitAmount", a.get("inTransitAmount"), "transferableAmount", a.get("transferableAmount")),
                    "itemsInfo", J.o("totalPurchasedItemsCount", J.i(a, "physicalCount") + J.i(a, "electronicCount"),
                            "physicalItemInfo", J.o("totalPurchasedAmount", a.get("physicalAmount"), "totalPurchasedItems", a.get("physicalCount")),
                            "electronicItemInfo", J.o("totalPurchasedAmount", a.get("electronicAmount"), "totalPurchasedItems", a.get("electronicCount"),
                                    "amountTransferred", a.get("transferred")),
                            "personalItemInfo", J.o("totalPurchasedAmount", 0, "totalPurchasedItems", 0)),
                    "bonusPercentage", e.get("bonusPercentage"), "eventType", J.s(e, "eventType"), "enableEventClosure", past,
                    "enablePartialTransfer", J.d(a, "transferableAmount") > 0, "transferenceAllowedStartTime", "09:00",
                    "transferenceAllowedEndTime", "21:00", "eventMessage", past ? "Tu evento ya pasó; puedes cerrar tu mesa" : "Tu mesa sigue activa");
        });
        atg(0, GT + "accountstate/GetBonusDetails", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            if (e == null) {
                return J.fail(1, "La mesa no existe");
            }
            JsonObject a = Gift.amounts(e);
            double pct = J.d(e, "bonusPercentage") / 100;
            return J.o("bonusDetails", J.o("bonusPercentage", e.get("bonusPercentage"), "totalBonusAmount", a.get("totalBonusAmount"),
                    "totalBonusEligibleAmount", a.get("totalPurchasedAmount"),
                    "physicalItemsBonusInfo", J.o("totalBonusEligibleAmont", a.get("physicalAmount"), "totalBonusAccumulated", J.round(J.d(a, "physicalAmount") * pct), "totalAmountNotEligibleForBonus", 0),
                    "electronicItemsBonusInfo", J.o("totalBonusEligibleAmont", a.get("electronicAmount"), "totalBonusAccumulated", J.round(J.d(a, "electronicAmount") * pct), "totalAmountNotEligibleForBonus", 0),
                    "personalItemsBonusInfo", J.o("totalBonusEligibleAmont", 0, "totalBonusAccumulated", 0, "totalAmountNotEligibleForBonus", 0)));
        });
        atg(0, GT + "accountstate/getPurchasedItemSummaryInfo", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            if (e == null) {
                return J.fail(1, "La mesa no existe");
            }
            JsonObject a = Gift.amounts(e);
            boolean elec = "electronic".equalsIgnoreCase(r.or("type", ""));
            double amount = J.d(a, elec ? "electronicAmount" : "physicalAmount");
            return J.o("itemSummary", J.o("totalPurchasedAmount", amount, "totalPurchasedItemsCount", a.get(elec ? "electronicCount" : "physicalCount"),
                    "totalAmountEligibleForBonus", amount, "totalAmountNotEligibleForBonus", 0,
                    "totalBonusAmount", J.round(amount * J.d(e, "bonusPercentage") / 100)));
        });
        atg(0, GT + "accountstate/GetPurchasedItemsDetails", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            if (e == null) {
                return J.fail(1, "La mesa no existe");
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
            return J.o("itemDetails", out, "filtersAndOrders", filtersAndOrders(e),
                    "paginationInfo", J.o("totalNoOfRecords", all.size(), "recordsPerPage", per, "currentPage", page));
        });
        atg(0, GT + "accountstate/getinTransitDetails", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            if (e == null) {
                return J.fail(1, "La mesa no existe");
            }
            JsonArray out = new JsonArray();
            for (JsonElement x : details(e, "electronic")) {
                if (J.d(x.getAsJsonObject(), "daysAgo") < 2) {
                    out.add(x);
                }
            }
            return J.o("inTransitInfo", out);
        });
        atg(0, GT + "accountstate/getGetAccountPartialTransferDetails", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            if (e == null) {
                return J.fail(1, "La mesa no existe");
            }
            JsonArray list = J.arr(e, "transfers");
            int bank = 0;
            double total = 0;
            for (JsonElement t : list) {
                bank += "bank".equals(J.s(t.getAsJsonObject(), "transferenceMethod")) ? 1 : 0;
                total += J.d(t.getAsJsonObject(), "amount");
            }
            return J.o("transferenceInfo", J.o("transferenceDetails", list, "transferenceSummary", J.o("totalCountOfTransactions", list.size(),
                    "totalTransactionsToBank", bank, "totalTransactionToMonedero", list.size() - bank, "totalTransferredAmount", J.round(total),
                    "maxTransferencesAllowed", 3)));
        });
        atg(0, GT + "accountstate/getTransferenceOptions", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            if (e == null) {
                return J.fail(1, "La mesa no existe");
            }
            JsonObject a = Gift.amounts(e);
            // Where the money may go: the user's wallet, a saved card or bank account (CLABE, 3 % commission).
            JsonObject u = r.user();
            JsonArray wallets = new JsonArray();
            if (J.s(u, "monederoAccNumber") != null) {
                wallets.add(J.o("accountId", 1, "accountName", "Monedero " + Credit.mask(J.s(u, "monederoAccNumber")), "commissionFee", 0));
            }
            JsonArray saved = new JsonArray();
            int id = 10;
            for (JsonElement c : J.arr(u, "cards")) {
                JsonObject card = c.getAsJsonObject();
                saved.add(J.o("accountId", id++, "bankName", J.s(card, "cardType"), "bankAccountHolderName", J.s(u, "firstName") + " " + J.s(u, "lastName"),
                        "accountType", "card", "accountNumber", J.s(card, "cardNumber")));
            }
            return J.o("isEmployee", false, "migratedEvent", false, "isClosingGiftEligible", J.d(e, "daysFromNow") < 0,
                    "employeeCardInfo", new JsonArray(),
                    "transferenceOptions", J.o("transferenceMethods", J.a(J.o("name", "Monedero electrónico"), J.o("name", "Cuenta bancaria (CLABE)")),
                            "availableWalletsInfo", wallets, "availableCardsInfo", J.a(J.o("accountId", 2, "accountName", "Tarjeta de la tienda", "commissionFee", 0)),
                            "savedCardsInfo", saved, "savedWalletsInfo", new JsonArray(),
                            "availableBankNames", J.a(J.o("bankId", "002", "bankName", "Banco Uno"), J.o("bankId", "012", "bankName", "Banco Dos")),
                            "transferableAmount", a.get("transferableAmount"), "bonusPercentage", e.get("bonusPercentage"),
                            "bonusAmount", a.get("totalBonusAmount"), "maxEligibleBonusAmount", a.get("totalBonusAmount")));
        });
        atg(1, GT + "accountstate/ReAuthenticateUser", r -> {
            // The credentials come in a Basic Authorization header.
            String[] up = r.basicAuth();
            return r.user() != null && up != null && up[0].equalsIgnoreCase(J.s(r.user(), "email")) && up[1].equals(J.s(r.user(), "password"))
                    ? new JsonObject() : J.fail(1, "La contraseña no es correcta");
        });
        atg(1, GT + "accountstate/SendMail", r -> {
            if (r.p("emailId") == null || Gift.mine(r, r.p("eventId")) == null) {
                return J.fail(1, r.p("emailId") == null ? "Escribe un correo" : "La mesa no existe");
            }
            // The confirmation of a withdrawal shows the status's description as its notice.
            String sent = "Enviamos el correo a " + r.p("emailId");
            return J.o("status", J.o("status", "OK", "statusCode", 0, "errorDescription", sent), "message", sent);
        });
        atg(1, GT + "accountstate/SubmitTransference", GiftList::transfer);
        atg(2, GT + "accountstate/EventAccountClosureService", r -> {
            JsonObject e = Gift.mine(r, r.p("eventId"));
            if (e == null) {
                return J.fail(1, "La mesa no existe");
            }
            if (J.d(e, "daysFromNow") >= 0) {
                return J.fail(1, "Podrás cerrar tu mesa después de la fecha del evento");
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
                    return J.fail(1, "La mesa no existe");
                }
                JsonObject a = Gift.amounts(e);
                return Gift.pdf(doc.replace('-', ' ') + " - " + J.s(e, "eventName"), "Fecha del evento: " + J.s(e, "eventDate"),
                        "Regalos registrados: " + J.arr(e, "gifts").size() + "  Recibidos: " + J.arr(e, "received").size(),
                        "Invitados: " + J.arr(e, "guests").size() + "  Mesas: " + J.arr(e, "tables").size(),
                        "Total comprado: $" + a.get("totalPurchasedAmount") + "  Bonificación: $" + a.get("totalBonusAmount"));
            });
        }
    }

    static String[] ids(Req r) {
        String v = r.p("giftItemIds", "giftItemId");
        return v == null ? new String[0] : v.replace("[", "").replace("]", "").replace("\"", "").split("\\s*,\\s*");
    }

    static JsonObject add(JsonObject e, String sku, int qty) {
        JsonObject g = J.find(J.arr(e, "gifts"), "skuId", sku);
        if (g == null) {
            g = J.o("giftItemId", J.id("gif"), "skuId", sku, "quantity", 0, "purchased", 0, "favourite", false, "modeOfDelivery", "HOME");
            J.arr(e, "gifts").add(g);
        }
        g.addProperty("quantity", J.i(g, "quantity") + qty);
        return g;
    }

    private static JsonObject list(JsonObject l) {
        double min = Double.MAX_VALUE;
        double max = 0;
        double total = 0;
        java.util.List<JsonObject> ps = Catalog.products(l.getAsJsonArray("products"));
        for (JsonObject p : ps) {
            min = Math.min(min, J.d(p, "sale"));
            max = Math.max(max, J.d(p, "sale"));
            total += J.d(p, "sale");
        }
        return J.o("repoId", J.s(l, "repoId"), "itemId", J.s(l, "itemId"), "itemName", J.s(l, "itemName"), "noOfItems", ps.size(),
                "minPrice", min, "maxPrice", max, "totalPrice", total, "imageURL", J.img("list-" + J.s(l, "repoId")));
    }

    private static Object edit(Req r, String op) {
        JsonObject e = Gift.mine(r, r.p("eventId"));
        if (e == null) {
            return J.fail(1, "La mesa no existe");
        }
        String[] ids = ids(r);
        if (ids.length == 0) {
            return J.fail(1, "Selecciona un regalo");
        }
        for (String id : ids) {
            JsonObject g = J.find(J.arr(e, "gifts"), "giftItemId", id);
            if (g == null) {
                return J.fail(1, "El regalo no existe");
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
                if (q < J.i(g, "purchased") || q < 1) {
                    return J.fail(1, "La cantidad no puede ser menor a la que ya te compraron");
                }
                g.addProperty("quantity", q);
            }
        }
        return new JsonObject();
    }

    private static Object received(Req r, boolean personal) {
        JsonObject e = Gift.mine(r, r.p("eventId"));
        if (e == null) {
            return J.fail(1, "La mesa no existe");
        }
        JsonArray items = new JsonArray();
        int fresh = 0;
        for (JsonElement x : J.arr(e, personal ? "personal" : "received")) {
            JsonObject p = x.getAsJsonObject();
            JsonObject g = J.o("giftItemId", J.s(p, "giftItemId"), "skuId", J.s(p, "skuId"), "quantity", 1, "purchased", 1, "favourite", false,
                    "modeOfDelivery", "electronic".equals(J.s(p, "type")) ? "MONEDERO" : "HOME");
            JsonObject info = Gift.itemInfo(g);
            info.addProperty("purchaseItemId", J.s(p, "purchaseItemId"));
            info.addProperty("purchasedDate", J.date("dd/MM/yyyy", -J.d(p, "daysAgo")));
            info.addProperty("price", J.d(p, "price"));
            info.addProperty("status", J.s(p, "status"));
            info.addProperty("deliveryStatus", J.s(p, "status"));
            info.addProperty("messageInfo", J.s(p, "message"));
            info.addProperty("bonusInfo", "Bonificación $" + J.round(J.d(p, "price") * J.d(e, "bonusPercentage") / 100));
            info.add("guestInfo", J.o("name", J.s(p, "buyer"), "firstName", J.s(p, "buyer"), "dateofPurchase", J.date("dd/MM/yyyy", -J.d(p, "daysAgo"))));
            items.add(info);
            fresh += J.d(p, "daysAgo") < 7 ? 1 : 0;
        }
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        String q = Catalog.norm(r.p("searchKeyword"));
        for (JsonElement x : items) {
            if (q.isEmpty() || Catalog.norm(J.s(x.getAsJsonObject(), "displayName")).contains(q)) {
                list.add(x.getAsJsonObject());
            }
        }
        list = refine(r, list, "price", "messageInfo");
        String order = r.or("priceOrder", "");
        if (order.toLowerCase().startsWith("asc") || order.equals("1")) {
            list.sort(java.util.Comparator.comparingDouble(i -> J.d(i, "price")));
        } else if (order.toLowerCase().startsWith("desc") || order.equals("2")) {
            list.sort(java.util.Comparator.comparingDouble(i -> -J.d(i, "price")));
        }
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return J.o("itemsInfo", out, "itemsCount", out.size(), "newPruchaseCount", fresh);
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
                String type = J.s(f.getAsJsonObject(), "type");
                String value = J.s(f.getAsJsonObject(), "value");
                JsonObject p = Catalog.product(J.s(it, "skuId"));
                boolean hit;
                if ("messageCategory".equals(type)) {
                    boolean has = J.s(it, messageKey) != null && !J.s(it, messageKey).isEmpty();
                    hit = "none".equals(value) ? !has : "new".equals(value) ? has && !it.has("messageRead") : has;
                } else {
                    hit = p != null && (value == null || value.equals(J.s(p, "category")) || value.equalsIgnoreCase(J.s(Catalog.category(J.s(p, "category")), "name")));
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
            String v = sp.isJsonObject() ? J.s(sp.getAsJsonObject(), "value") : sp.getAsString();
            if ("ascending".equalsIgnoreCase(v)) {
                out.sort(java.util.Comparator.comparingDouble(i -> J.d(i, priceKey)));
            } else if ("descending".equalsIgnoreCase(v)) {
                out.sort(java.util.Comparator.comparingDouble(i -> -J.d(i, priceKey)));
            }
        }
        return out;
    }

    /** The filter and order options of an event's lists (FiltersAndOrders): its gifts' categories and the message states. */
    static JsonObject filtersAndOrders(JsonObject e) {
        JsonArray cats = new JsonArray();
        for (JsonElement x : J.arr(e, "received")) {
            JsonObject p = Catalog.product(J.s(x.getAsJsonObject(), "skuId"));
            JsonObject c = p == null ? null : Catalog.category(J.s(p, "category"));
            if (c != null && J.find(cats, "value", J.s(c, "id")) == null) {
                cats.add(J.o("name", J.s(c, "name"), "value", J.s(c, "id")));
            }
        }
        JsonArray messages = J.a(J.o("name", "Nuevo mensaje", "value", "new"), J.o("name", "Mensaje leido", "value", "opened"),
                J.o("name", "Mensaje contestado", "value", "replied"), J.o("name", "Sin mensaje", "value", "none"));
        return J.o("orderOptions", J.o("name", "Ordenar por", "options", J.a(J.o("type", "ascending", "name", "Menor precio", "value", "ascending"),
                        J.o("type", "descending", "name", "Mayor precio", "value", "descending"))),
                "filterOptions", J.o("name", "Filtrar por", "options", J.a(J.o("type", "category", "name", "Categoría", "values", cats),
                        J.o("type", "messageCategory", "name", "Mensajes", "values", messages))));
    }

    private static JsonObject purchase(Req r) {
        JsonObject e = Gift.mine(r, r.p("eventId"));
        if (e == null) {
            return null;
        }
        String id = r.p("itemId", "giftItemId", "pedidoNo");
        JsonObject p = J.find(J.arr(e, "received"), "purchaseItemId", id);
        return p != null ? p : J.find(J.arr(e, "received"), "giftItemId", id);
    }

    private static JsonArray details(JsonObject e, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement x : J.arr(e, "received")) {
            JsonObject p = x.getAsJsonObject();
            if (type != null && !type.isEmpty() && !type.equalsIgnoreCase("all") && !type.equalsIgnoreCase(J.s(p, "type"))) {
                continue;
            }
            JsonObject prod = Catalog.product(J.s(p, "skuId"));
            out.add(J.o("skuId", J.s(p, "skuId"), "productName", prod == null ? null : J.s(prod, "name"),
                    "displayItemName", prod == null ? null : J.s(prod, "name"), "brand", prod == null ? null : J.s(prod, "brand"),
                    "image", prod == null ? null : Catalog.image(prod, 1), "amount", p.get("price"), "quantity", 1,
                    "date", J.date("dd/MM/yyyy", -J.d(p, "daysAgo")), "daysAgo", p.get("daysAgo"), "mode", J.s(p, "type"),
                    "message", J.s(p, "message"), "bonusEligibility", true, "bonusStatus", "Acumulada", "isCertificate", "103301".equals(J.s(p, "skuId"))));
        }
        return out;
    }

    /** Moves money out of the registry: to the owner's wallet (no fee) or a bank account (3 % fee). */
    private static Object transfer(Req r) {
        JsonObject e = Gift.mine(r, r.p("eventId"));
        if (e == null) {
            return J.fail(1, "La mesa no existe");
        }
        JsonObject a = Gift.amounts(e);
        String type = r.or("type", "monedero").toLowerCase();
        double amount = r.d("walletOrEmployeeCardAmount", r.d("cardOrBankAmount", J.d(a, "transferableAmount")));
        if (amount <= 0 || amount > J.d(a, "transferableAmount")) {
            return J.fail(1, "Puedes transferir hasta $" + a.get("transferableAmount"));
        }
        if (J.arr(e, "transfers").size() >= 3) {
            return J.fail(1, "Ya hiciste las 3 transferencias permitidas");
        }
        boolean bank = type.contains("bank") || type.contains("banco") || type.contains("clabe");
        double fee = bank ? J.round(amount * 0.03) : 0;
        J.arr(e, "transfers").add(J.o("number", J.id("TRN"), "amountTransferred", amount, "amount", amount, "commission", fee,
                "date", J.date("dd/MM/yyyy", 0), "transferenceMethod", bank ? "bank" : "monedero", "userName", J.s(r.user(), "firstName"),
                "storeName", "Tienda en línea"));
        if (!bank) {
            JsonObject w = J.child(r.user(), "wallet");
            w.addProperty("balance", J.round(J.d(w, "balance") + amount));
        }
        JsonObject info = J.o("number", bank ? r.p("cardOrBankIdentifierId") : J.s(r.user(), "monederoAccNumber"),
                "userName", J.s(r.user(), "firstName") + " " + J.s(r.user(), "lastName"), "transferAmount", amount,
                "commission", fee, "commissionFee", fee, "totalAmount", J.round(amount - fee));
        return J.o("transactionStatusObject", J.o("emailAddress", J.s(r.user(), "email"), "enableSaveButton", false,
                bank ? "bankOrCardInfo" : "monederoAccountInfo", info, "closingGiftDetails", new JsonArray()));
    }

    /** Records gifts bought for an event when an order is placed (the lines tied to it). */
    static void recordPurchase(Session s, JsonObject line, String buyer) {
        JsonObject ev = line.getAsJsonObject("event");
        if (ev == null || !s.state.has("events")) {
            return;
        }
        JsonObject e = J.find(s.state.getAsJsonArray("events"), "eventId", J.s(ev, "eventId"));
        if (e == null) {
            return;
        }
        JsonObject g = J.find(J.arr(e, "gifts"), "skuId", J.s(line, "sku"));
        if (g != null) {
            g.addProperty("purchased", J.i(g, "purchased") + J.i(line, "quantity"));
        }
        JsonObject p = Catalog.product(J.s(line, "productId"));
        for (int i = 0; i < J.i(line, "quantity"); i++) {
            J.arr(e, "received").add(J.o("purchaseItemId", J.id("pur"), "giftItemId", g == null ? null : J.s(g, "giftItemId"),
                    "skuId", J.s(line, "sku"), "buyer", buyer, "message", J.s(line, "giftMessage"), "daysAgo", 0,
                    "price", p.get("sale"), "type", "Digital".equals(J.s(p, "type")) ? "electronic" : "physical", "status", "Comprado"));
        }
        J.arr(e, "notifications").add(J.o("notificationId", J.id("ntf"), "message", buyer + " te regaló " + J.s(p, "name"),
                "daysAgo", 0, "viewed", false));
    }
}
