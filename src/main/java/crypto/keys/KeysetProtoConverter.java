package crypto.keys;

import com.google.crypto.tink.shaded.protobuf.w_2;

import java.nio.charset.Charset;
import java.util.List;

import proto.KeyEntry;
import proto.KeyEntryInfo;
import proto.KeyList;
import proto.KeyListInfo;
import proto.PrefixType;
import proto.StatusType;

/**
 * Builds a key list summary that keeps each entry's type name, prefix, status and id, and never
 * its key material.
 */
public abstract class KeysetProtoConverter {
    public static final int version = 0;

    static {
        Charset.forName("UTF-8");
    }

    public static KeyListInfo toProto(KeyList keyList) {
        w_2 builder = KeyListInfo.newBuilder();
        int primaryId = keyList.getPrimaryId();
        // Every field write is preceded by c() on the same builder. Keep that pairing when adding
        // fields.
        builder.c();
        KeyListInfo.setPrimaryId((KeyListInfo) builder.j, primaryId);
        List entries = keyList.getEntries();
        // Entries keep their list order. An empty list yields a summary that holds only the
        // primary id.
        for (int i = 0; i < entries.size(); i++) {
            KeyEntry entry = (KeyEntry) entries.get(i);
            w_2 entryBuilder = KeyEntryInfo.newBuilder();
            String typeName = entry.getData().getTypeName();
            entryBuilder.c();
            KeyEntryInfo.setTypeName((KeyEntryInfo) entryBuilder.j, typeName);
            PrefixType prefix = entry.getPrefix();
            entryBuilder.c();
            KeyEntryInfo.setPrefix((KeyEntryInfo) entryBuilder.j, prefix);
            StatusType status = entry.getStatus();
            entryBuilder.c();
            KeyEntryInfo.setStatus((KeyEntryInfo) entryBuilder.j, status);
            int id = entry.getId();
            entryBuilder.c();
            KeyEntryInfo.setId((KeyEntryInfo) entryBuilder.j, id);
            // Each entry gets a fresh builder, which is finished before it is added to the list
            // builder.
            KeyEntryInfo info = (KeyEntryInfo) entryBuilder.a();
            builder.c();
            KeyListInfo.addEntry((KeyListInfo) builder.j, info);
        }
        return (KeyListInfo) builder.a();
    }
}
