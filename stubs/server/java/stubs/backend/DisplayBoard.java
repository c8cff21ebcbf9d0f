// Part of the backend replacement (see Backend): the courts' display boards (the courts with one and their compare
// logic are read from stubs/data/displayboards.json), computed from the day's cause list (see Causelist). Each court
// room hears its listed cases in item order, ITEM_SECONDS each, from the sitting's start (setting "backend.boardStart",
// epoch seconds; by default when the backend started), then rises. Setting "backend.firebase" = 1 tells the app to
// read the boards live (Firebase) instead of from court/displayboard; the Firebase database stand-in reads the value
// at a path from the stub-only GET /_firebase?path=displayBoard/<court>.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class DisplayBoard {

    static final long ITEM_SECONDS = 300;
    /** Court rooms in number order: "2", "2A", "10". */
    private static final Comparator<String> ROOMS = Comparator.comparingInt((String room) -> room.replaceAll("\\D.*", "").length())
            .thenComparing(Comparator.naturalOrder());
    private final long started = Instant.now().getEpochSecond();
    private final Causelist causelist;
    /** {"courtName", "logic"} of each court with a display board. */
    private final List<JsonObject> courts = new ArrayList<>();

    DisplayBoard(Backend backend, Users users, Causelist causelist) {
        this.causelist = causelist;
        for (JsonElement court : backend.data("displayboards.json").getAsJsonArray())
            courts.add(court.getAsJsonObject());
        backend.route("displayboard/courtlist", r -> users.signedIn(r, user -> courtList()));
        backend.route("court/displayboard", r -> users.signedIn(r, user -> serverBoard(r.get("court_name"))));
        backend.route("_firebase", r -> {
            JsonObject board = r.get("path").startsWith("displayBoard/") ? board(r.get("path").substring(13)) : null;
            return board == null ? JsonNull.INSTANCE : board;
        });
    }

    private Object courtList() {
        JsonArray list = new JsonArray();
        for (int i = 0; i < courts.size(); i++) {
            JsonObject item = courts.get(i).deepCopy();
            item.addProperty("order", i + 1);
            list.add(item);
        }
        JsonObject answer = Backend.status(1, "");
        answer.add("DBCourtList", list);
        answer.addProperty("enable_firebase", Integer.getInteger("backend.firebase", 0));
        return answer;
    }

    private Object serverBoard(String court) {
        JsonObject board = board(court);
        if (board == null)
            return Backend.status(0, "No display board for " + court);
        JsonObject answer = Backend.status(1, "");
        answer.add("displayborad", board);
        return answer;
    }

    /** The court's board now: {time, cases: [{court_no, item_no, stage, case_id}]} a room each; null if it has none. */
    private JsonObject board(String court) {
        if (courts.stream().noneMatch(c -> c.get("courtName").getAsString().equals(court)))
            return null;
        long now = Instant.now().getEpochSecond();
        long heard = Math.floorDiv(now - Long.getLong("backend.boardStart", started), ITEM_SECONDS);
        Map<String, List<JsonObject>> rooms = new TreeMap<>(ROOMS);
        for (JsonObject entry : causelist.entries)
            if (entry.get("court-name").getAsString().equals(court) && Causelist.listedOn(entry).equals(LocalDate.now()))
                rooms.computeIfAbsent(entry.get("court-no").getAsString(), room -> new ArrayList<>()).add(entry);
        JsonArray cases = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> room : rooms.entrySet()) {
            List<JsonObject> items = room.getValue();
            items.sort(Comparator.comparingInt(entry -> Integer.parseInt(entry.get("item-no").getAsString())));
            JsonObject hearing = heard >= 0 && heard < items.size() ? items.get((int) heard) : null;
            JsonObject row = new JsonObject();
            row.addProperty("court_no", room.getKey());
            row.addProperty("item_no", hearing == null ? "-" : hearing.get("item-no").getAsString());
            row.addProperty("stage", hearing != null ? "Hearing" : heard < 0 ? "Not sitting yet" : "Court rose");
            row.addProperty("case_id", hearing == null ? "-" : hearing.get("title").getAsString());
            cases.add(row);
        }
        JsonObject board = new JsonObject();
        board.addProperty("time", now);
        board.add("cases", cases);
        return board;
    }
}
