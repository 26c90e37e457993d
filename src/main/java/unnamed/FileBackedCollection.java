/*
 * Holds a collection's items in a temporary file instead of memory. Each readFrom call appends one
 * item to the file as the shared header, a 4-byte count and that many unparsed bytes. writeTo
 * copies the whole file out, and rewind followed by repeated readItem calls parses the stored
 * items back one at a time into a single reusable prototype. file, fileOutput and fileInput are
 * shared state, and openStream keeps only one direction open by closing the other. afterRead and
 * beforeWrite close both streams and delete the file.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileBackedCollection implements WireField {
  /**
   * A single header is shared by all items; it is written before each stored item and read back
   * before each item by readItem.
   */
  private BasicWireField header;
  /**
   * One instance is filled in place by readItem, so a returned item is overwritten by the next
   * call.
   */
  private WireField itemPrototype = null;

  private File file = null;
  private OutputStream fileOutput = null;
  private InputStream fileInput = null;
  private int count = 0;

  abstract public WireField createItem();

  public FileBackedCollection(byte type) {
    header = new BasicWireField(type, (byte)0);
    // The subclass's createItem runs here, before its own constructor body; header is assigned
    // first so createItem can call getType.
    itemPrototype = createItem();
  }

  // Opens the backing temp file for writing or reading, closing the other direction
  private void openStream(boolean forWrite) throws IOException {
    if (file == null) {
      // Created lazily in the default temp directory on first open.
      file = File.createTempFile("MLCollectionFileBacked", "tmp", null);
    }
    if (forWrite) {
      if (fileInput != null) {
        fileInput.close();
        fileInput = null;
      }
      if (fileOutput == null) {
        // FileOutputStream without append truncates, so reopening for write after switching to
        // reading discards earlier items.
        fileOutput = new BufferedOutputStream(new FileOutputStream(file.getAbsolutePath()));
      }
    } else {
      if (fileOutput != null) {
        // Closing the buffered output flushes pending bytes, so the reads that follow see
        // everything written.
        fileOutput.close();
        fileOutput = null;
      }
      if (fileInput == null) {
        fileInput = new BufferedInputStream(new FileInputStream(file.getAbsolutePath()));
      }
    }
  }

  @Override
  public byte getLength() {
    return itemPrototype.getLength();
  }

  public void rewind() {
    try {
      if (fileInput != null) {
        fileInput.close();
        fileInput = null;
      }
      // Reopens from the start of the file. An IOException is ignored and leaves fileInput null,
      // so readItem then returns null.
      openStream(false);
    }
    catch (IOException e) {
    }
  }

  public WireField readItem() {
    if (fileInput != null) {
      int read = 0;
      try {
        // Reads past the stored header, then the prototype consumes the item's bytes.
        header.readFrom(fileInput);
        itemPrototype.beforeWrite();
        read = itemPrototype.readFrom(fileInput);
      }
      catch(Exception e) {
      }

      // Any exception, or a read that reports no bytes, yields null.
      if (read > 0) {
        return itemPrototype;
      }
    }
    return null;
  }

  @Override
  public int readFrom(InputStream stream) throws IOException {
    if (fileOutput == null) {
      openStream(true);
    }

    // The local count shadows the field: it is this item's byte length, and the bytes are copied
    // unparsed.
    int count = StreamUtil.readInt(stream, 4);
    header.writeTo(fileOutput);
    StreamUtil.writeInt(fileOutput, count, 4);

    for (int i = 0; i < count; i++) {
      fileOutput.write(stream.read());
    }
    // The field counts the items appended so far.
    this.count++;
    // Counts the length prefix and the data, not the header.
    return 4 + count;
  }

  @Override
  public int writeTo(OutputStream stream) throws IOException {
    int total = 0;

    if (file != null) {
      // Closing and reopening the input restarts at byte 0 and, through openStream, flushes and
      // closes any pending output.
      if (fileInput != null) {
        fileInput.close();
        fileInput = null;
      }
      openStream(false);

      for (int i = 0; i < file.length(); i++) {
        stream.write(fileInput.read());
      }
      total += file.length();
    }

    // Without a file nothing is written and 0 is returned.
    return total;
  }

  @Override
  public void appendTo(StringBuffer text, int indent) {
    text.append(toString());
  }

  @Override
  public boolean isEqualTo(WireField other) {
    boolean result = false;

    if (other instanceof FileBackedCollection) {
      FileBackedCollection that = (FileBackedCollection)other;

      result = true;
      // Two collections without files are equal, and a file against none is unequal; otherwise
      // lengths are compared first, then bytes.
      if (file == null && that.file == null) {
      } else if (file == null && that.file != null) {
        result = false;
      } else if (file != null && that.file == null) {
        result = false;
      } else if (file.length() != that.file.length()) {
        result = false;
      } else {
        try {
          // Rewinding both flushes pending output and leaves each input positioned after the last
          // compared byte.
          rewind();
          that.rewind();

          for (int i = 0; i < file.length(); i++) {
            if (fileInput.read() != that.fileInput.read()) {
              result = false;
              break;
            }
          }
        } catch (Exception e) {
          result = false;
        }
      }
    }
    return result;
  }

  @Override
  public byte getType() {
    return header.getType();
  }

  @Override
  public String toString() {
    return "<File-backed collection>";
  }

  @Override
  public int getSize() {
    return (int)file.length();
  }

  @Override
  public void beforeWrite() {
    // Uses the same cleanup as afterRead, discarding the spooled file.
    afterRead();
  }

  @Override
  public void afterRead() {
    try {
      if (fileOutput != null) {
        fileOutput.close();
        fileOutput = null;
      }
      if (fileInput != null) {
        fileInput.close();
        fileInput = null;
      }
      if (file != null) {
        // The next readFrom creates a fresh temp file.
        file.delete();
        file = null;
      }
    } catch(IOException e) {
    }
  }
}
