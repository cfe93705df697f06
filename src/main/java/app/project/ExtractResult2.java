/*
 * Holds one extracted sample's size, flag, owning chunk, time in the source file and its
 * extraction index in the channel, as public fields with getters; extractIndexInChannel has no
 * getter.
 */
package app.project;

public class ExtractResult2 {
	
	public int size;
	public int flag;
	public Chunk chunk;
	public long ptsInFile;
	public int extractIndexInChannel;
	
	public ExtractResult2(int size, int flag, Chunk chunk, long ptsInFile, int extractIndexInChannel) {
		this.size = size;
		this.flag = flag;
		this.chunk = chunk;
		this.ptsInFile = ptsInFile;
		this.extractIndexInChannel = extractIndexInChannel;
	}
	
	public Chunk getChunk() {
		return chunk;
	}
	
	public long getPtsInFile() {
		return ptsInFile;
	}
	
	public int getFlag() {
		return flag;
	}
	
	public int getSize() {
		return size;
	}
	
	@Override
	public String toString() {
		// Shows the chunk only by its chunk index, which keeps the log line short.
		return "ExtractResult [size=" + size + ", flag=" + flag + ", ptsInFile=" + ptsInFile + ", extractIndexInChannel=" + extractIndexInChannel + ", chunk=" + chunk.getChunkIndex() + "]";
	}
	
}
