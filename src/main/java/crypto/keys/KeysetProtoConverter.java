/*
 * Turns a Tink Keyset into a KeysetInfo that keeps the primary key id. For each key it also keeps
 * the type URL, output prefix, status and id, but leaves out the key material itself.
 */
package crypto.keys;

import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.KeysetInfo;
import com.google.crypto.tink.proto.OutputPrefixType;

import java.nio.charset.Charset;
import java.util.List;

public abstract class KeysetProtoConverter {
    public static final int version = 0;

    static {
        Charset.forName("UTF-8");
    }

    public static KeysetInfo toProto(Keyset keyList) {
        KeysetInfo.Builder builder = KeysetInfo.newBuilder();
        int primaryId = keyList.getPrimaryKeyId();
        builder.setPrimaryKeyId(primaryId);
        List<Keyset.Key> entries = keyList.getKeyList();
        // Key infos are added in keyset order, so index i of the result matches index i of the
        // input. An empty keyset yields only the primary id.
        for (int i = 0; i < entries.size(); i++) {
            Keyset.Key entry = entries.get(i);
            KeysetInfo.KeyInfo.Builder entryBuilder = KeysetInfo.KeyInfo.newBuilder();
            String typeName = entry.getKeyData().getTypeUrl();
            entryBuilder.setTypeUrl(typeName);
            OutputPrefixType prefix = entry.getOutputPrefixType();
            entryBuilder.setOutputPrefixType(prefix);
            KeyStatusType status = entry.getStatus();
            entryBuilder.setStatus(status);
            int id = entry.getKeyId();
            entryBuilder.setKeyId(id);
            KeysetInfo.KeyInfo info = entryBuilder.build();
            builder.addKeyInfo(info);
        }
        return builder.build();
    }
}
