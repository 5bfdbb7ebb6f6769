package meltalix;

import java.util.HashMap;
import java.util.Map;

public class JDJP_Words {
    private JDJP_Settings Settings = JDJP_Settings.getInstance();
    /**
     * 100 selects the English table and 110 the German one. English is the default.
     */
    private int language = 100;
    private Map<Integer, Map<String, String>> Words;
    
    public JDJP_Words(){
        init();
    }
    
    public void setLanguageDE(){
        language = 110;
    }
    
    public void setLanguageEN(){
        language = 100;
    }
    
    /**
     * Keys are matched upper-case. An unknown key returns the argument unchanged, e.g. "open"
     * gives "Open" and "Save" gives "Save".
     */
    public String getText(String Index){
        String text = "";
        if(Words.get(language).containsKey(Index.toUpperCase())){
            text = Words.get(language).get(Index.toUpperCase());
        }else{
            text = Index;        
        }
        return text;
    }
    
    private void init(){
        Words = new HashMap<>();
        
        // Both tables must exist before getText, because a missing language code makes Words.get
        // return null.
        setWordsEn();
        setWordsDe();
    }
    
    private void setWordsEn(){
        Words.put(100, new HashMap<>());
        
        Words.get(100).put("FILE", "File");
        Words.get(100).put("OPEN", "Open");
        Words.get(100).put("IMPORT", "Import Playlist");
        Words.get(100).put("VIEW", "View");
        Words.get(100).put("PLAYLIST", "Playlist");
    }
    
    private void setWordsDe(){
        Words.put(110, new HashMap<>());
        
        Words.get(110).put("FILE", "Datei");
        Words.get(110).put("OPEN", "Öffnen");
        Words.get(110).put("IMPORT", "Import Playlist");
        Words.get(110).put("VIEW", "View");
        Words.get(110).put("PLAYLIST", "Playlist");
    }
    
}
