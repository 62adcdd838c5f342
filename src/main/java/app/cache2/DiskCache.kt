/*
 * Maps string keys onto entries of a Journal kept in a directory, and hands each entry out as a
 * snapshot for reading or an editor for writing. Each key becomes the hex SHA-256 of its UTF-8
 * bytes before it reaches the journal. The wrappers expose the journal's file(0) as metadata and
 * file(1) as data. Each wrapper can turn into the other through edit() and snapshot(), and each
 * returns null when the journal does.
 */
package app.cache2

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString
import okio.FileSystem
import okio.Path
import okio.ByteString.Companion.encodeUtf8

/**
 * A disk cache backed by a [Journal] in [directory]. Keys are hashed before lookup; every entry
 * holds a metadata file (index 0) and a data file (index 1).
 */
class DiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    dispatcher: CoroutineDispatcher
) : Cache {

    private val journal = Journal(fileSystem, directory, dispatcher, maxSize, 1, 2)

    /**
     * Any key, including an empty one, becomes a 64-character lowercase hex string, so the journal
     * never sees the raw key.
     */
    private fun hashKey(key: String) = key.encodeUtf8().sha256().hex()

    override fun openSnapshot(key: String): Cache.Snapshot? {
        // A null from the journal means no readable entry, and it is passed on unchanged.
        val journalSnapshot = journal.get(hashKey(key)) ?: return null
        return SnapshotImpl(journalSnapshot)
    }

    override fun openEditor(key: String): Cache.Editor? {
        val journalEditor = journal.edit(hashKey(key)) ?: return null
        return EditorImpl(journalEditor)
    }

    private class EditorImpl(
        private val editor: Journal.JournalEditor,
    ) : Cache.Editor {

        override val metadata: Path
            get() = editor.file(0)

        override val data: Path
            get() = editor.file(1)

        override fun close() = editor.close()

        override fun snapshot() = editor.snapshot()?.let { SnapshotImpl(it) }

    }

    private class SnapshotImpl(
        private val snapshot: Journal.JournalSnapshot
    ) : Cache.Snapshot {

        override val metadata: Path
            get() = snapshot.file(0)

        override val data: Path
            get() = snapshot.file(1)

        override fun close() = snapshot.close()

        override fun edit() = snapshot.edit()?.let { EditorImpl(it) }

    }

    companion object {

    }
}
