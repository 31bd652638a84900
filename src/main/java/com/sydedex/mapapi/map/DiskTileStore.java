/*
 * Stores map tiles on disk in bundles: each block of 128 by 128 tile coordinates at one zoom level
 * shares an index file and a data file. saveTile appends a length-prefixed record to the data
 * file, then writes the record's start offset into the tile's 4-byte big-endian slot in the index.
 * loadIntoCache reads that slot and fetches the bytes, or a built-in image for special offsets. It
 * then hands them to the BitmapCache in cache under the key x-y-zoom. cache must be set before
 * loading, or nothing is cached and -1 is returned.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

class DiskTileStore {

    public DiskTileStore(Context context, boolean isInternalImage,
			LayerPropertys layerPropertys) {
		// 128 coordinates per axis go into one bundle; slotIndex hardcodes the same 128.
		tileSize = 128;
		// The root is the app's files directory, or the layer's own directory if it exists or can
		// be made. Failing that, it is external storage when mounted, and the files directory
		// otherwise.
		if (isInternalImage) {
			rootDir = context.getFilesDir().getPath();
		} else {
			boolean directoryExists = false;
			if (!layerPropertys.layerName.equals("")) {
				File file = new File(layerPropertys.layerName);
				directoryExists = file.exists();
				if (!directoryExists) {
					directoryExists = file.mkdirs();
				}
			}

			if (!directoryExists) {
				String state = Environment.getExternalStorageState();
				if (!state.equals("mounted")) {
					rootDir = context.getFilesDir().getPath();
				} else {
					rootDir = Environment.getExternalStorageDirectory()
							.getPath();
				}

			} else {
				rootDir = layerPropertys.layerName;
			}

		}
		// The layer's urlTemplate becomes a subdirectory, so each layer keeps separate bundles.
		rootDir = rootDir + File.separator + "Sydedex" + File.separator
				+ layerPropertys.urlTemplate;
	}

	/**
	 * Builds root/zoom/subx/suby/ and the base name zoom_setX_setY, returning the index path first
	 * and the data path second. Example with zoom 12, x 300, y 50: setX 2, setY 0, subx 0, suby 0,
	 * giving root/12/0/0/12_2_0.idx and .dat. Only the write path (isAsc false) creates missing
	 * directories.
	 */
	private String[] tilePaths(int x, int y, int zoomLevel, boolean isAsc) {
		int setX = (int) (x / this.tileSize);
		int setY = (int) (y / this.tileSize);

		int subx = (int) (setX / 10);
		int suby = (int) (setY / 10);

		StringBuilder sb = new StringBuilder();
		sb.append(this.rootDir);
		sb.append("/");
		sb.append(zoomLevel);
		sb.append("/");
		sb.append(subx);
		sb.append("/");
		sb.append(suby);
		sb.append("/");

		if (!isAsc) {
			File dirObj = new File(sb.toString());
			if (!dirObj.exists())
				dirObj.mkdirs();
		}

		sb.append(zoomLevel);
		sb.append("_");
		sb.append(setX);
		sb.append("_");
		sb.append(setY);

		String[] paths = new String[2];
		paths[0] = sb.toString() + ".idx";
		paths[1] = sb.toString() + ".dat";
		return paths;
	}

	/**
	 * Big-endian: 300 becomes {0, 0, 1, 44}; bytesToInt reverses this, and four 0xFF bytes read
	 * back as -1.
	 */
	private static byte[] intToBytes(int value) {
		byte[] src = new byte[4];

		src[3] = (byte) (value & 0xFF);

		src[2] = (byte) ((value & 0xFF00) >> 8);

		src[1] = (byte) ((value & 0xFF0000) >> 16);

		src[0] = (byte) ((value & 0xFF000000) >> 24);

		return src;
	}

	private static int bytesToInt(byte[] res) {
		int targets = res[3] & 0xFF | res[2] << 8 & 0xFF00 | res[1] << 16
				& 0xFF0000 | res[0] << 24 & 0xff000000;
		return targets;
	}

	// position of a tile's 4-byte entry within its index file
	private static int slotIndex(int x, int y) {
		// x 300, y 50 gives 44 * 128 + 50 = 5682, whose entry starts at byte 22728; both callers
		// reject a negative result.
		return (x % 128 * 128 + y % 128);
	}

	/**
	 * Reads the 4-byte length at offset, then that many bytes; a missing file or a non-positive
	 * length gives null. I/O errors are printed and the method carries on with whatever was read.
	 */
	private static byte[] readTileData(String path, int offset) {
		byte[] data = null;
		File file = new File(path);
		if (file.exists()) {
			RandomAccessFile raf = null;
			try {
				raf = new RandomAccessFile(file, "r");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (raf != null) {
				byte[] infoBytes = new byte[4];
				long temp = (long) offset;
				try {
					raf.seek(temp);
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					raf.read(infoBytes, 0, 4);
				} catch (IOException e) {
					e.printStackTrace();
				}

				int dataLength = bytesToInt(infoBytes);
				if (dataLength <= 0) {
					try {
						raf.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					data = new byte[dataLength];
					try {
						raf.read(data, 0, dataLength);
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						raf.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return data;
	}

	public final int loadIntoCache(MapItem mapItem) {
		int entryIndex = -1;
		String[] paths = tilePaths(mapItem.x, mapItem.y, mapItem.zoomLevel, true);

		if ((paths[0].equals("")) || (paths.equals(""))) {
			entryIndex = -1;
		} else {
			File idxFile = new File(paths[0]);

			if (!idxFile.exists()) {
				entryIndex = -1;
			} else {
				int pos = slotIndex(mapItem.x, mapItem.y);
				if (pos < 0) {
					entryIndex = -1;
				} else {
					RandomAccessFile idxRaf = null;
					try {
						idxRaf = new RandomAccessFile(idxFile, "r");
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					if (idxRaf == null) {
						entryIndex = -1;
					} else {
						long temp = (long) (pos * 4);
						try {
							idxRaf.seek(temp);
						} catch (IOException e) {
							e.printStackTrace();
						}

						byte[] infoBytes = new byte[4];
						try {
							idxRaf.read(infoBytes, 0, 4);
						} catch (IOException e) {
							e.printStackTrace();
						}
						int offset = bytesToInt(infoBytes);

						try {
							idxRaf.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}

						// -1 is the fill value written into fresh index files, so it marks a tile
						// that was never saved.
						if (offset == -1) {
							entryIndex = -1;
						} else {
							// reserved negative offsets stand for built-in PNG tiles
							byte[] data;
							if (offset == -2) {
								data = new byte[] { -119, 80, 78, 71, 13, 10,
										26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0,
										0, 1, 0, 0, 0, 1, 0, 1, 3, 0, 0, 0,
										102, -68, 58, 37, 0, 0, 0, 3, 80, 76,
										84, 69, -97, -67, -27, -48, 62, 4, 21,
										0, 0, 0, 9, 112, 72, 89, 115, 0, 0, 22,
										38, 0, 0, 22, 38, 1, -28, -21, 5, -99,
										0, 0, 0, 31, 73, 68, 65, 84, 104, -34,
										-19, -63, 1, 13, 0, 0, 0, -62, -96, -9,
										79, 109, 14, 55, -96, 0, 0, 0, 0, 0, 0,
										0, 0, -66, 13, 33, 0, 0, 1, 127, 25,
										-100, -89, 0, 0, 0, 0, 73, 69, 78, 68,
										-82, 66, 96, -126 };
							} else if (offset == -3) {
								data = new byte[] { -119, 80, 78, 71, 13, 10,
										26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0,
										0, 1, 0, 0, 0, 1, 0, 1, 3, 0, 0, 0,
										102, -68, 58, 37, 0, 0, 0, 3, 80, 76,
										84, 69, -66, -36, -76, -119, 59, 19,
										70, 0, 0, 0, 9, 112, 72, 89, 115, 0, 0,
										22, 38, 0, 0, 22, 38, 1, -28, -21, 5,
										-99, 0, 0, 0, 31, 73, 68, 65, 84, 104,
										-34, -19, -63, 1, 13, 0, 0, 0, -62,
										-96, -9, 79, 109, 14, 55, -96, 0, 0, 0,
										0, 0, 0, 0, 0, -66, 13, 33, 0, 0, 1,
										127, 25, -100, -89, 0, 0, 0, 0, 73, 69,
										78, 68, -82, 66, 96, -126 };
							} else if (offset == -100) {
								data = new byte[] { -119, 80, 78, 71, 13, 10,
										26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0,
										0, 1, 0, 0, 0, 1, 0, 1, 3, 0, 0, 0,
										102, -68, 58, 37, 0, 0, 0, 3, 80, 76,
										84, 69, -8, -10, -18, 25, -7, -106, -10,
										0, 0, 0, 9, 112, 72, 89, 115, 0, 0, 22,
										38, 0, 0, 22, 38, 1, -28, -21, 5, -99,
										0, 0, 0, 31, 73, 68, 65, 84, 104, -34,
										-19, -63, 1, 13, 0, 0, 0, -62, -96, -9,
										79, 109, 14, 55, -96, 0, 0, 0, 0, 0, 0,
										0, 0, -66, 13, 33, 0, 0, 1, 127, 25,
										-100, -89, 0, 0, 0, 0, 73, 69, 78, 68,
										-82, 66, 96, -126 };
							} else {
								// Any other value is the start of a length-prefixed record in the
								// data file.
								data = readTileData(paths[1], offset);
							}
							if (data == null) {
								entryIndex = -1;
							} else {
								// The cache key is x-y-zoom, e.g. 300-50-12.
								StringBuilder sb = new StringBuilder();
								sb.append(mapItem.x);
								sb.append("-");
								sb.append(mapItem.y);
								sb.append("-");
								sb.append(mapItem.zoomLevel);
								if (this.cache != null) {
									entryIndex = this.cache.put(data, null, sb
											.toString());

								}
							}
						}
					}
				}
			}
		}
		return entryIndex;
	}

	/**
	 * Appends src to the bundle's data file and points the tile's index slot at it. Returns false
	 * for null or empty input, a file that can't be created or opened, or a failed data write.
	 * Data goes first, so the index is only updated after the record is written.
	 */
	public final synchronized boolean saveTile(byte[] src, int x, int y,
			int zoomLevel) {
		boolean ret = false;
		String[] paths;
		if (src == null) {
			ret = false;
		} else {
			int dataLength = src.length;
			if (dataLength <= 0) {
				ret = false;
			} else {
				paths = tilePaths(x, y, zoomLevel, false);
				if ((paths[0].equals("")) || (paths.equals(""))) {
					ret = false;
				} else {
					File dataFile = new File(paths[1]);
					if (!dataFile.exists()) {
						boolean isCreated = false;
						try {
							isCreated = dataFile.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (!isCreated) {
							return false;
						}
					}

					RandomAccessFile dataRaf = null;
					try {
						// rws mode makes each write reach the storage device before returning.
						dataRaf = new RandomAccessFile(dataFile, "rws");
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					if (dataRaf == null) {
						ret = false;
					} else {
						byte[] infoBytes = intToBytes(dataLength);
						// The record starts at the current end of file; that offset is what the
						// index stores.
						long offset = 0;
						try {
							offset = dataRaf.length();
						} catch (IOException e) {
							e.printStackTrace();
						}
						try {
							dataRaf.seek(offset);
						} catch (IOException e) {
							e.printStackTrace();
						}
						boolean written = true;
						try {
							dataRaf.write(infoBytes);
						} catch (IOException e) {
							e.printStackTrace();
							written = false;
						}

						try {
							dataRaf.write(src);
						} catch (IOException e) {
							e.printStackTrace();
							written = false;
						}
						try {
							dataRaf.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (!written) {
							return false;
						}

						File idxFile = new File(paths[0]);
						if (!idxFile.exists()) {
							boolean isCreated = false;
							try {
								isCreated = idxFile.createNewFile();
							} catch (IOException e) {
								e.printStackTrace();
							}

							if (!isCreated) {
								return false;
							}
						}

						RandomAccessFile idxRaf = null;

						try {
							idxRaf = new RandomAccessFile(idxFile, "rws");
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						if (idxRaf == null) {
							ret = false;
						} else {
							long idxLength = 0L;
							try {
								idxLength = idxRaf.length();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							// A new index file is filled with 16384 four-byte slots (128 × 128) of
							// 0xFF bytes, so every unsaved tile reads as -1.
							if (idxLength == 0) {
								byte[] idxBytes = new byte[16384 * 4];
								Arrays.fill(idxBytes, (byte) -1);
								try {
									idxRaf.write(idxBytes);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}

							int pos = slotIndex(x, y);

							if (pos < 0) {
								try {
									idxRaf.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
								ret = false;
							} else {
								// Re-saving a tile overwrites its slot; the earlier record stays
								// in the data file unreferenced.
								long temp = (long) (pos * 4);
								try {
									idxRaf.seek(temp);
								} catch (IOException e) {
									e.printStackTrace();
								}
								byte[] intBytes = intToBytes((int) offset);
								try {
									idxRaf.write(intBytes);
								} catch (IOException e) {
									e.printStackTrace();
								}
								try {
									idxRaf.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
								ret = true;
							}
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Must be set by the owner before loadIntoCache, which skips caching while it is null.
	 */
	BitmapCache cache = null;

	/**
	 * The constructor always replaces this default.
	 */
	private String rootDir = "/sdcard/Sydedex/RMap";
	private final int tileSize;
}
