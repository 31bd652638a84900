/*
 * Fetches the vector grid tiles named in meshes over one HTTP request and feeds each one to the
 * native map engine. download reads the response in 1024-byte chunks into a fixed buffer and drops
 * the 8-byte header. parseBuffer then cuts the stream into length-prefixed packets and unzips
 * those marked as packed, and storeTileData hands each record to the engine. Reading stops early
 * when the zoom or the layer's current request changes, or on any framing error.
 */
package com.sydedex.mapapi.map;

import com.sydedex.mapapi.core.ByteUtil;
import com.sydedex.minimap.map.vmap.NativeMapEngine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

class TileDownloader {
  public ArrayList<String> meshes = new ArrayList<String>();
  VectorMapLayer owner;
  boolean error = false;
  byte[] buffer;
  int bufferLength = 0;
  int packetLength = 0;
  int zoom;
  long startTime;
  boolean headerParsed = false;

  boolean started = false;

  public TileDownloader(VectorMapLayer owner) {
    this.owner = owner;
    this.startTime = System.currentTimeMillis();
  }

  /**
   * Joins the mesh names with semicolons, so ["a", "b"] gives "&cp=1&mesh=a;b"; an empty list
   * gives null.
   */
  private String buildQuery() {
    StringBuffer q = new StringBuffer();
    for (int i = 0; i < meshes.size(); ++i) {
      q.append(((String)meshes.get(i)) + ";");
    }
    if(q.length() > 0) {
      q.deleteCharAt(q.length() - 1);
      return "&cp=1&mesh=" + q.toString();
    }
    return null;
  }

  /**
   * Returns false only when no connection could be opened or reading threw IOException; a stale
   * request, an empty mesh list or a framing error still return true.
   */
  public final boolean download() {
    started = true;
    if (!isRequestValid()) {
      reset();
      return true;
    }
    if (meshes.size() == 0) {
      reset();
      return true;
    }

    HttpURLConnection connection = null;
    InputStream in = null;
    try {
      // buildQuery cannot return null here because the mesh list was checked to be non-empty
      // above.
      String q = "" + buildQuery();
      connection = owner.openConnection(q);
      if (connection == null) {
        reset();
        return false;
      }
      in = connection.getInputStream();

      this.buffer = new byte[262144];
      packetLength = 0;
      bufferLength = 0;
      headerParsed = false;
      byte[] buffer = new byte[1024];
      int ch = 0;
      while ((ch = in.read(buffer)) >= 0
          && isRequestValid()
          && !error) {
        // A chunk that would overflow the fixed buffer sets error, and the continue then ends the
        // loop through its error check.
        if (ch > this.buffer.length - bufferLength) {
          error = true;
          continue;
        }
        System.arraycopy(buffer, 0, this.buffer, bufferLength, ch);
        bufferLength += ch;

        // The response starts with an 8-byte header whose first word must be zero.
        if (!headerParsed) {
          if(bufferLength > 7) {
            if (ByteUtil.readInt(this.buffer, 0) != 0) {
              error = true;
              continue;
            }
            // The remaining bytes shift down over the header so that packets start at index 0.
            ByteUtil.moveBytes(this.buffer, 8, this.buffer, bufferLength - 8);
            bufferLength -= 8;
            packetLength = 0;
            headerParsed = true;
            parseBuffer();
          } else {
            continue;
          }
        }
        parseBuffer();
      }

      return true;
    } catch (IOException e) {
      reset();
      return false;
    } finally {
      // The buffer is released on every exit path, including a normal finish.
      reset();
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
        }
      }
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  /**
   * Valid only while the map is still at this downloader's zoom and the owner still treats this
   * mesh list as current.
   */
  private boolean isRequestValid() {
    if (zoom != this.owner.map.mapState.getZoom()) {
      return false;
    }
    return this.owner.isRequestCurrent(meshes);
  }

  private void reset() {
    buffer = null;
    packetLength = 0;
    bufferLength = 0;
  }

  // Each packet: 4-byte length, 4-byte unpacked length (0 when not gzipped), then the data.
  private void parseBuffer() {
    while(true) {
      if (packetLength == 0) {
        if(bufferLength >= 8) {
          int dataLength = ByteUtil.readInt(buffer, 0);
          // A negative length, or one that could never fit the buffer, ends parsing with an error.
          if (dataLength < 0 || dataLength > buffer.length - 8) {
            error = true;
            break;
          }
          packetLength = dataLength + 8;
        } else
          break;
      } else {
        if(bufferLength >= packetLength) {
          int i = ByteUtil.readInt(buffer, 0);
          int j = ByteUtil.readInt(buffer, 4);
          if(j == 0) {
            storeTileData(buffer, 8, i);
          } else {
            try {
              ByteArrayInputStream bs = new ByteArrayInputStream(buffer, 8, i);
              GZIPInputStream gs = new GZIPInputStream(bs);
              ByteArrayOutputStream bos = new ByteArrayOutputStream();
              byte[] bff =new byte[128];
              int read = 0;
              while((read = gs.read(bff)) >= 0) {
                // Output is capped at the stated unpacked length; a chunk that would exceed it
                // ends decompression.
                if (read > j - bos.size()) {
                  break;
                }
                bos.write(bff, 0, read);
              }
              byte[] bb = bos.toByteArray();
              // If the unpacked bytes are shorter than j, storeTileData rejects them on its length
              // check.
              storeTileData(bb, 0, j);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          ByteUtil.moveBytes(buffer, packetLength, buffer, bufferLength - packetLength);
          bufferLength -= packetLength;
          packetLength = 0;
        } else {
          break;
        }
      }
    }
  }

  private void storeTileData(byte[] b, int offset, int len) {
    // A record must be longer than 8 bytes: the name length byte sits at offset 8, and the name it
    // counts must lie inside the record.
    if (b == null || offset < 0 || len <= 2 + 2 + 4 || len > b.length - offset) {
      return;
    }
    int end = offset + len;
    int nameOffset = offset + 2 + 2 + 4;
    int strLength = b[nameOffset];
    if (strLength < 0 || strLength > end - nameOffset - 1) {
      return;
    }
		String s = new String(b, nameOffset + 1, strLength);
    if (owner.nativeEngine != null) {
      NativeMapEngine.nativePutGridData(owner.nativeEngine.handle, b, offset, len);
      // The name length selects the data type used to remove the engine's bitmap data for this
      // name.
      int mapType = VectorMapLayer.getDataType(s.length());
      NativeMapEngine.nativeRemoveBitmapData(owner.nativeEngine.handle, s, mapType);
    }
  }
}
