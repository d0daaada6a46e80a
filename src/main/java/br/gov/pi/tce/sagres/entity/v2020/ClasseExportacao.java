/*
 * Persists one exportable class as a name plus an export flag, and also holds transient display
 * fields with the outcome of an export run. The two persisted values have no setters, so they are
 * set only through the three-argument constructor or by JPA through the fields. Among the display
 * fields, every setter except setIdExibicao fires a property change, as does no change to the id
 * through setId.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Classe exportada na remessa (carregada do baseInicial.zip; o Login zera o id antes de persistir).
 * nomeClasse é o nome simples da entidade, que é também o nome da sua tabela (ManutencaoDerbyDB);
 * indicadorExportacao "S" quando ativa. Os campos transientes são o resultado da exportação exibido na tela.
 */
@Entity
@Table(name = "ClasseExportacao", schema = "TCE")
public class ClasseExportacao extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Generated identity. setId lets a caller clear or replace it before persisting, and it is the
     * only input to equals and hashCode.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_ClasseExportacao", nullable = false)
    private Integer id;
    /**
     * Required class name of 1 to 100 characters; it is also what toString returns.
     */
    @NotEmpty(message = "O nome da classe é de preenchimento obrigatório.")
    @Length(max = 100, message = "O nome da classe pode ter no máximo 100 caracteres.")
    @Basic(optional = false)
    @Column(name = "nm_Classe", nullable = false, length = 100)
    private String nomeClasse;
    /**
     * Optional flag: the validator accepts null or a text of at most one character.
     */
    @Length(max = 1, message = "O indicador de exportação deve ter 1 caracter.")
    @Column(name = "st_Exportacao", length = 1)
    private String indicadorExportacao;

    // Resultado da exportação (não persistido).
    @Transient
    private int registrosLidos;
    @Transient
    private String situacao;
    @Transient
    private String valor;
    @Transient
    private String informacoes;
    /**
     * Display position, set without firing a property change.
     */
    @Transient
    private int idExibicao;

    public ClasseExportacao() {
    }

    public ClasseExportacao(Integer id, String nomeClasse, String indicadorExportacao) {
        this.id = id;
        this.nomeClasse = nomeClasse;
        this.indicadorExportacao = indicadorExportacao;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNomeClasse() {
        return nomeClasse;
    }

    public int getRegistrosLidos() {
        return registrosLidos;
    }

    public void setRegistrosLidos(int registrosLidos) {
        int oldValue = this.registrosLidos;
        this.registrosLidos = registrosLidos;
        // The int values are boxed to Integer for the event, with the old count first.
        changeSupport.firePropertyChange("registrosLidos", oldValue, registrosLidos);
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        String oldValue = this.situacao;
        this.situacao = situacao;
        changeSupport.firePropertyChange("situacao", oldValue, situacao);
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        String oldValue = this.valor;
        this.valor = valor;
        changeSupport.firePropertyChange("valor", oldValue, valor);
    }

    public String getInformacoes() {
        return informacoes;
    }

    public void setInformacoes(String informacoes) {
        String oldValue = this.informacoes;
        this.informacoes = informacoes;
        changeSupport.firePropertyChange("informacoes", oldValue, informacoes);
    }

    public int getIdExibicao() {
        return idExibicao;
    }

    public void setIdExibicao(int idExibicao) {
        this.idExibicao = idExibicao;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getId() != null ? getId().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Equal when the ids match. Two instances with null ids compare equal, and both hash to 0.
        if (!(object instanceof ClasseExportacao)) {
            return false;
        }
        ClasseExportacao other = (ClasseExportacao) object;
        if ((this.getId() == null && other.getId() != null) || (this.getId() != null && !this.getId().equals(other.getId()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns nomeClasse, or null for an instance built with the no-argument constructor and
        // not yet loaded.
        return this.getNomeClasse();
    }

}
