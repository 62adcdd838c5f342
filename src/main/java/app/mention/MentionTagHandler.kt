/*
 * Lets a TagListener take part in Html.fromHtml parsing by placing itself as the SAX
 * ContentHandler between the XML reader and Html's own converter. Html calls handleTag for the
 * first tag it does not know. From then on every SAX event arrives here: each start tag is offered
 * to the listener, and anything the listener declines is passed to the original handler. An
 * instance keeps per-parse state, so each parse needs a new one.
 */
package app.mention

import android.text.Editable
import android.text.Html
import java.util.ArrayDeque
import org.xml.sax.Attributes
import org.xml.sax.ContentHandler
import org.xml.sax.Locator
import org.xml.sax.XMLReader

class MentionTagHandler(private val handler: TagListener) : Html.TagHandler, ContentHandler {
    private var editable: Editable? = null
    private var originalHandler: ContentHandler? = null
    // Records per open element whether the listener consumed it, so the matching end tag goes the same way.
    private val tagStack = ArrayDeque<Boolean>()

    override fun characters(ch: CharArray?, start: Int, length: Int) {
        originalHandler?.characters(ch, start, length)
    }

    override fun endDocument() {
        originalHandler?.endDocument()
    }

    override fun endElement(uri: String?, localName: String?, qName: String?) {
        // Pops the flag pushed for the matching start element. A true flag sends the close to the
        // listener with no attributes.
        if (!tagStack.removeLast()) {
            originalHandler?.endElement(uri, localName, qName)
        } else {
            handler.onMentionTag(false, localName, editable, null)
        }
    }

    override fun endPrefixMapping(prefix: String?) {
        originalHandler?.endPrefixMapping(prefix)
    }

    override fun handleTag(opening: Boolean, tag: String?, output: Editable?, xmlReader: XMLReader?) {
        // On the first unknown tag, take over the reader's content handler and forward everything else to it.
        if (originalHandler == null) {
            editable = output
            originalHandler = xmlReader?.contentHandler
            xmlReader?.contentHandler = this
            // The element that triggered this call was already started through the original
            // handler, so a false entry is pushed for it and its end tag is forwarded there too.
            // Later handleTag calls, which come from unknown tags the listener declined, do
            // nothing.
            tagStack.addLast(false)
        }
    }

    override fun ignorableWhitespace(ch: CharArray?, start: Int, length: Int) {
        originalHandler?.ignorableWhitespace(ch, start, length)
    }

    override fun processingInstruction(target: String?, data: String?) {
        originalHandler?.processingInstruction(target, data)
    }

    override fun setDocumentLocator(locator: Locator?) {
        originalHandler?.setDocumentLocator(locator)
    }

    override fun skippedEntity(name: String?) {
        originalHandler?.skippedEntity(name)
    }

    override fun startDocument() {
        originalHandler?.startDocument()
    }

    override fun startElement(uri: String?, localName: String?, qName: String?, atts: Attributes?) {
        // The listener gets the local name and the shared Editable, so it can place spans at the
        // current output position.
        val result = handler.onMentionTag(true, localName, editable, atts)
        tagStack.addLast(result)
        if (!result) {
            originalHandler?.startElement(uri, localName, qName, atts)
        }
    }

    override fun startPrefixMapping(prefix: String?, uri: String?) {
        originalHandler?.startPrefixMapping(prefix, uri)
    }

    interface TagListener {
        fun onMentionTag(opening: Boolean, tag: String?, output: Editable?, attributes: Attributes?): Boolean
    }
}
